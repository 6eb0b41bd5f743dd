/*
 * Draws a member's avatar as a circular image of the style's diameter, with an optional indicator
 * dot over its bottom-right corner.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.ui.compose.components.image.ImageComponent

/** The avatar at the style's size, with its indicator dot at the bottom right. */
@Composable
fun SingleAvatarComponent(model: SingleAvatarModel, style: BasicSingleAvatarStyle, modifier: Modifier = Modifier) {
    val diameter = style.singleAvatarSize.diameter
    Box(modifier.size(diameter)) {
        ImageComponent(model.imageModel, Modifier.size(diameter).clip(CircleShape))
        model.avatarIndicator?.let {
            // The dot is a quarter of the diameter: 6dp for Small (24dp) and 8dp for Medium
            // (32dp). No dot is drawn when the indicator is null.
            Box(Modifier.size(diameter / 4).align(Alignment.BottomEnd).clip(CircleShape).background(it.color))
        }
    }
}
