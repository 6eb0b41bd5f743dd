/*
 * Maps each tag variant to five composable colour lambdas, which TagComponent calls during
 * composition for the background, its hover and pressed states, the label and resource icons.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.compose.tag.TagFillOnImageEmphasisColor
import app.compose.tag.TagFillOnImageEmphasisHoverColor
import app.compose.tag.TagFillOnImageEmphasisSelectedColor
import app.compose.tag.TagFillSecondaryColor
import app.compose.tag.TagFillSecondaryHoverColor
import app.compose.tag.TagFillSecondarySelectedColor
import app.compose.tag.TagIconColor
import app.compose.tag.TagIconOnImageColor
import app.compose.tag.TagTextOnImageColorLambda
import app.compose.tag.TagTextSecondaryColor

/**
 * The colours are stored as composable functions rather than values, so each one is resolved only
 * when it is called inside composition.
 */
enum class TagStyle(
    val backgroundColor: @Composable () -> Color,
    val backgroundHoverColor: @Composable () -> Color,
    val backgroundPressedColor: @Composable () -> Color,
    val textColor: @Composable () -> Color,
    val iconColor: @Composable () -> Color
) {
    /**
     * TagModel uses this style by default: secondary fills with the secondary text colour.
     */
    Default(
        backgroundColor = TagFillSecondaryColor,
        backgroundHoverColor = TagFillSecondaryHoverColor,
        backgroundPressedColor = TagFillSecondarySelectedColor,
        textColor = TagTextSecondaryColor,
        iconColor = TagIconColor
    ),
    /**
     * This style uses the on-image emphasis fills. URL icons stay untinted here too, because only
     * resource icons take iconColor.
     */
    OnImage(
        backgroundColor = TagFillOnImageEmphasisColor,
        backgroundHoverColor = TagFillOnImageEmphasisHoverColor,
        backgroundPressedColor = TagFillOnImageEmphasisSelectedColor,
        textColor = TagTextOnImageColorLambda,
        iconColor = TagIconOnImageColor
    )
}
