/*
 * Loads an image from a URL with Coil and keeps the last URL it was asked for.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.load

/** A picture's thumbnail, loaded from its URL. */
class ThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var thumbnailUrl: String? = null
        private set

    fun loadThumbnail(url: String?) {
        // Stored before loading begins, so it names the request, not a finished image.
        thumbnailUrl = url
        load(url)
    }
}
