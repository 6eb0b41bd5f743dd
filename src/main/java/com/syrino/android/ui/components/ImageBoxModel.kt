package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A square image tile's image, whether it is a video, and whether a failed load hides the tile. */
open class ImageBoxModel : BaseComponentModel<ImageBoxModel>() {
    var imageUrl: String? = null
    var isVideo = false
    var isHiddenOnImageLoadFailure = false

    fun hasImage() = !imageUrl.isNullOrBlank()
}
