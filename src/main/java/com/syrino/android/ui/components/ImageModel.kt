package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An image from a URL or a drawable, with its size in pixels (wrap content by default). */
class ImageModel : BaseComponentModel<ImageModel>() {
    var imageUrl: String? = null
        private set
    @DrawableRes
    var imageResId = 0
        private set
    var imageWidth = ViewGroup.LayoutParams.MATCH_PARENT
        private set
    var imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        private set

    fun setImageUrl(url: String) = apply { imageUrl = url }

    fun setImageResId(@DrawableRes resId: Int) = apply { imageResId = resId }

    fun setImageWidth(width: Int) = apply { imageWidth = width }

    fun setImageHeight(height: Int) = apply { imageHeight = height }
}
