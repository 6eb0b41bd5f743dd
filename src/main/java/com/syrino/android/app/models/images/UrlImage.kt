/*
 * Describes an image loaded from a possibly null URL, with a description, an optional placeholder
 * source and optional settled, loaded and error callbacks. It defaults to a square aspect ratio
 * and crop scale.
 */
package com.syrino.android.app.models.images

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

data class UrlImage(
    val imageUrl: String?,
    override val contentDescription: MNString,
    val placeholder: ImageSource? = null,
    val aspectRatio: AspectRatio = AspectRatio.SQUARE,
    val scaleType: ImageScale = ImageScale.CROP,
    val onSettled: (() -> Unit)? = null,
    val onLoaded: (() -> Unit)? = null,
    val onError: (() -> Unit)? = null,
) : ImageSource() {
    /**
     * Takes the scale before the aspect ratio and leaves the placeholder and all three callbacks
     * null.
     */
    constructor(url: String?, scale: ImageScale, aspectRatio: AspectRatio, contentDescription: MNString) :
        this(url, contentDescription, aspectRatio = aspectRatio, scaleType = scale)
}
