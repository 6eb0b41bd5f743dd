package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card's image, HTML text, info line, unread indicator and click handler. */
class ItemPreviewCardModel : BaseComponentModel<ItemPreviewCardModel>() {
    var imageUrl: String? = null
    var contentHtmlText: String = ""
    var infoText: String = ""
    var showIndicator: Boolean = false
    var onClickHandler: (() -> Unit)? = null
}
