/*
 * Turns an icon model into a Material Icon: the drawable resource becomes the painter, and the
 * model's string, resolved, becomes its description.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

/** A drawable in the theme's icon colour. */
@Composable
fun IconComponent(model: IconModel, modifier: Modifier = Modifier) {
    // The tint replaces the drawable's own colours with the theme icon colour.
    Icon(
        painter = painterResource(model.drawableId),
        contentDescription = get(model.contentDescription),
        modifier = modifier,
        tint = MNTheme.colors.icon,
    )
}
