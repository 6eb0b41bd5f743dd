package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** HTML to show as blocks, cut at the truncation height (none by default) with a "see more" text. */
class HtmlBlocksModel : BaseComponentModel<HtmlBlocksModel>() {
    var htmlContent = ""
    @DimenRes
    var truncationHeightRes: Int? = null
    var seeMoreText: MNString = MNString.EMPTY

    fun hasHtmlContent() = htmlContent.isNotBlank()

    fun hasTruncationHeight() = truncationHeightRes != null

    fun hasSeeMoreText() = seeMoreText.isNotBlank()
}
