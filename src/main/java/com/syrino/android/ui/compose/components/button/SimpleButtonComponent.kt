/*
 * Draws a pill-shaped, clickable box on the theme's secondary fill around content the caller
 * supplies. The padding comes from the style's size, and RoundedCornerShape(50) rounds the corners
 * by half the height.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/**
 * Each size carries the padding placed around the content: Mini pads 8 dp on each side and 2 dp
 * above and below.
 */
enum class SimpleButtonSize(val horizontalPadding: Dp, val verticalPadding: Dp) { Mini(8.dp, 2.dp) }

/** A button on the secondary fill, its content padded by the size. */
class SimpleSecondaryButtonStyle(val size: SimpleButtonSize)

/**
 * The click modifier comes before background and padding, so the whole pill, padding included,
 * takes the tap.
 */
@Composable
fun SimpleButtonComponent(model: @Composable () -> Unit, onClick: () -> Unit, style: SimpleSecondaryButtonStyle, modifier: Modifier = Modifier) =
    Box(modifier.clickable(onClick = onClick).background(MNTheme.colors.fillSecondary, RoundedCornerShape(50))
        .padding(style.size.horizontalPadding, style.size.verticalPadding)) { model() }
