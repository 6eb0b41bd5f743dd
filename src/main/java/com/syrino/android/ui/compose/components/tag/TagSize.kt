/*
 * Maps each tag size to composable lambdas for corner radius, content padding and label style,
 * plus an optional avatar size. The lambdas must be called during composition, since they read the
 * theme. supportsAvatar is derived from the avatar size.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.tag.TagLabelMediumTextStyle
import app.compose.tag.TagLabelSmallTextStyle
import app.compose.tag.TagLabelSmallTypographyLambda
import app.compose.tag.TagMediumRadius
import app.compose.tag.TagPaddingSmall
import app.compose.tag.TagPaddingMedium
import app.compose.tag.TagPaddingLarge
import app.compose.tag.TagShapeRadiusLambda
import app.compose.tag.TagSmallRadiusLambda
import com.syrino.android.app.theme.MNTextStyle

/** A tag's size: its corners, padding and label style, resolved against the theme; only sizes with an avatarSize show icons. */
enum class TagSize(
    val cornerRadius: @Composable () -> Dp,
    val contentPadding: @Composable () -> PaddingValues,
    val labelStyle: @Composable () -> MNTextStyle,
    val avatarSize: Dp?,
) {
    /**
     * Small has no avatar size, so supportsAvatar is false for it.
     */
    Small(TagSmallRadiusLambda, TagPaddingSmall, TagLabelSmallTextStyle, null),
    /**
     * Medium and Large differ in radius, padding and label style; their avatars are 20 dp and 24
     * dp.
     */
    Medium(TagShapeRadiusLambda, TagPaddingMedium, TagLabelSmallTypographyLambda, 20.dp),
    Large(TagMediumRadius, TagPaddingLarge, TagLabelMediumTextStyle, 24.dp);

    /**
     * Computed on each read from avatarSize, so the two cannot disagree.
     */
    val supportsAvatar: Boolean get() = avatarSize != null
}
