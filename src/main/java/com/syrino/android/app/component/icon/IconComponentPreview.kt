/*
 * Previews the icon component drawing the settings icon with the string "Settings", through the
 * same compiled helper the button row previews use.
 */
package com.syrino.android.app.component.icon

import androidx.compose.runtime.Composer
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.compiled
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

fun IconComponentPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { IconComponent(IconModel(R.drawable.settings_24, MNString.fromString("Settings"))) }
