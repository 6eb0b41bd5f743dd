/*
 * Holds the inputs for TruncatableHtmlComposite: the HTML, an optional height resource that caps
 * it, the see-more label and its click callback.
 */
package com.syrino.android.ui.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 0)
class TruncatableHtmlModel : BaseComponentModel<TruncatableHtmlModel>() {
    /**
     * Null disables truncation.
     */
    var truncationHeightRes: Int? = null
    var html = ""
    var seeMoreText: MNString = MNString.fromStringRes(R.string.see_more_arrow)
    var onMoreClickListener: () -> Unit = {}
}
