/*
 * Renders a compact, rounded tag row: an optional leading icon, a one-line label, an optional
 * trailing icon and an optional colour bar at the trailing edge. Colours come from the model's
 * TagStyle and dimensions from its TagSize, and containerColor replaces only the resting
 * background. TagComponent builds the row and calls drawIcon once before and once after the label.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun TagComponent(
    model: TagModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // A null onClick still renders the tag; it only turns off enabled below.
    val isClickable = onClick != null
    // IntrinsicSize.Min caps the row at its content's height, which is what lets the colour bar's
    // fillMaxHeight match the label row instead of stretching further. The caller's modifier is
    // chained after the background and click handling, so any padding it adds lands inside the
    // tag's background. IntrinsicSize.Max after it keeps the row as wide as its content unless
    // the caller makes it wider, which the weighted spacer would otherwise fill.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .clickableWithBackground(
                backgroundColor = model.containerColor ?: model.style.backgroundColor(),
                hoveredColor = model.style.backgroundHoverColor(),
                rippleColor = model.style.backgroundPressedColor(),
                shape = RoundedCornerShape(model.size.cornerRadius()),
                clipped = true,
                // Non-null click handler; the tag is only enabled when a real callback is supplied
                onClick = remember(onClick) { { onClick?.invoke() } },
                enabled = isClickable
            )
            .then(modifier)
            .width(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding sits on this inner row rather than the outer one, so the colour bar stays flush
        // against the tag's edge and is clipped by its rounded shape.
        Row(
            modifier = Modifier.padding(model.size.contentPadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            drawIcon(model, isLeading = true)
            // The label is always one line, ellipsized, and its colour comes from the style even
            // when containerColor replaces the background.
            TextComponent(
                model = TextModel(
                    text = model.label,
                    color = model.style.textColor(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = model.size.labelStyle()
            )
            drawIcon(model, isLeading = false)
        }
        // Without a colorBar neither spacer is added. With one, the weighted spacer takes any
        // extra width so the 4dp bar sits at the far end; a caller-widened 200dp tag with 150dp of
        // content gets a 46dp gap before the bar.
        model.colorBar?.let { color ->
            Spacer(modifier = Modifier.weight(1f))
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(color)

            )
        }
    }
}

/**
 * Picks the leading or trailing icon, tints drawable resources with the style's icon colour and
 * leaves URL images as they are. It draws the icon only when the size supports avatars, so a set
 * icon is skipped otherwise. The when has no else branch, so a new ImageSource subtype must be
 * handled here before this compiles.
 */
@Composable
private fun drawIcon(model: TagModel, isLeading: Boolean) {
    val icon: ImageSource? = if (isLeading) model.leadingIcon else model.trailingIcon
    val tintedIcon = when (icon) {
        is ImageResourceId -> icon.copy(colorFilter = ColorFilter.tint(model.style.iconColor()))
        is UrlImage -> icon
        null -> null
    }
    tintedIcon?.let {
        if (model.size.supportsAvatar) {
            // Any size with supportsAvatar must also set avatarSize, because a null here throws.
            val size = model.size.avatarSize!!
            // The spacing goes on the side facing the label. Because padding comes after size, it
            // shrinks the image inside the avatar box rather than enlarging the box.
            val (start, end) = if (isLeading) 0.dp to MNTheme.spaces.spacing050
            else MNTheme.spaces.spacing050 to 0.dp
            ImageComponent(
                model = ImageModel(it),
                modifier = Modifier
                    .size(size)
                    .padding(start = start, end = end)
            )
        }
    }
}

/**
 * Shows a Medium tag in the given style with no onClick, so it renders the non-clickable state.
 */
@Composable
private fun TagComponentPreview(style: TagStyle) {
    MNTheme {
        TagComponent(
            model = TagModel(
                style = style,
                label = MNString.fromString("Tag")
            )
        )
    }
}
