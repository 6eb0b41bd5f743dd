/*
 * Names a drawable resource as an image source, with its spoken description, a content scale that
 * defaults to Fit and an optional colour filter.
 */
package com.syrino.android.app.models.images

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.syrino.android.app.models.strings.MNString

data class ImageResourceId(
    @DrawableRes val imageResourceId: Int,
    override val contentDescription: MNString,
    val contentScale: ContentScale = ContentScale.Fit,
    val colorFilter: ColorFilter? = null,
) : ImageSource()
