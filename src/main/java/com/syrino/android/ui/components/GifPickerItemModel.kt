package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A GIF to pick, by its URL; it is loaded once shown. */
class GifPickerItemModel(val url: String) : BaseComponentModel<GifPickerItemModel>() {
    var isGifLoaded = false
    var previewWidth = 0
    var previewHeight = 0
}
