/*
 * Carries everything one TagComponent draws. Size and style default to Medium and Default, and
 * each icon, colour bar or background override is skipped when null.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.strings.MNString

@Immutable
data class TagModel(
    val size: TagSize = TagSize.Medium,
    val style: TagStyle = TagStyle.Default,
    val leadingIcon: ImageSource? = null,
    val label: MNString,
    val trailingIcon: ImageSource? = null,
    val colorBar: Color? = null,
    val containerColor: Color? = null
)
