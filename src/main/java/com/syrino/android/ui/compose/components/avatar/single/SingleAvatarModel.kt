/*
 * Holds an avatar's image and its optional status indicator, along with the indicator colours, the
 * two avatar diameters and the style that picks one.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.image.ImageModel

/** A member's round avatar and the dot that tells whether they are online or have chat off. */
data class SingleAvatarModel(val imageModel: ImageModel, val avatarIndicator: SingleAvatarIndicator? = null) {
    companion object {
        /**
         * Turns SingleAvatarIndicator.None into null, so the component draws no dot at all instead
         * of a transparent one.
         */
        operator fun invoke(image: ImageModel, indicatorType: SingleAvatarIndicator) =
            SingleAvatarModel(image, indicatorType.takeUnless { it == SingleAvatarIndicator.None })
    }
}

enum class SingleAvatarIndicator(val color: Color) { None(Color.Transparent), Online(Color(0xFF2E7D32)), ChatOff(Color(0xFF9E9E9E)) }

enum class SingleAvatarSize(val diameter: Dp) { Small(24.dp), Medium(32.dp) }

class BasicSingleAvatarStyle(val singleAvatarSize: SingleAvatarSize)
