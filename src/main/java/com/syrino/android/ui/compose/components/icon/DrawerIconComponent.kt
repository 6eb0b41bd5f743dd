/*
 * Draws the menu icon with its open-drawer description and, on a tap, asks the main activity to
 * open the navigation drawer.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.MBApplication

/** The title bar's button that opens the navigation drawer. */
@Composable
fun DrawerIconComponent() {
    // Padding comes before clickable, so the spacing on each side lies outside the tap area.
    IconComponent(
        model = IconModel(R.drawable.menu_24, MNString.fromStringRes(R.string.open_drawer)),
        modifier = Modifier
            .padding(horizontal = MNTheme.spaces.spacing200)
            .clickable { MBApplication.mainActivity.openDrawer(true) },
    )
}
