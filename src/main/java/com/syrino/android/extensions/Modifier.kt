/*
 * Builds Compose modifiers for a shaped, optionally clipped background that can respond to clicks.
 * clickableWithBackground picks the background colour from the hover state of the interaction
 * source, and adds combinedClickable through conditional only when enabled is true.
 * clippableBackground clips before it draws the background, so when clipping is on it also bounds
 * the ripple that comes later in the chain.
 */
package com.syrino.android.extensions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

@OptIn(ExperimentalFoundationApi::class)
@Suppress("DEPRECATION_ERROR") // rememberRipple is an error-level deprecation in this Compose version
@Composable
fun Modifier.clickableWithBackground(
    backgroundColor: Color,
    hoveredColor: Color,
    rippleColor: Color,
    shape: Shape,
    clipped: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    role: Role? = Role.Button,
    enabled: Boolean = true
): Modifier {
    // Hover is read from the same source that is passed to combinedClickable, and that modifier is
    // attached only when enabled is true.
    val hovered by source.collectIsHoveredAsState()
    val indication = rememberRipple(color = rippleColor)
    return this
        .clippableBackground(if (hovered) hoveredColor else backgroundColor, shape, clipped)
        .conditional(enabled) {
            Modifier.combinedClickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                role = role,
                onLongClick = onLongClick,
                onClick = onClick
            )
        }
}

@Composable
fun Modifier.clippableBackground(
    color: Color,
    shape: Shape,
    clipped: Boolean
): Modifier =
    this
        .conditional(clipped) { Modifier.clip(shape) }
        .background(color = color, shape = shape)

/**
 * The lambda's result is chained after the receiver. When the condition is false, the receiver is
 * returned unchanged and the lambda is never called.
 */
@Composable
fun Modifier.conditional(condition: Boolean, modifier: @Composable (Modifier) -> Modifier): Modifier =
    if (condition) this.then(modifier(this)) else this
