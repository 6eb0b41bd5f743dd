/*
 * Removes the click, long-click and link-click listeners from a CustomTextView by passing null to
 * each setter.
 */
package ui.text.compose

import com.syrino.android.ui.views.CustomTextView

object ResetTextViewListeners : (CustomTextView) -> Unit {
    override fun invoke(textView: CustomTextView) {
        with(textView) {
            setOnClickListener(null)
            setOnLongClickListener(null)
            setOnLinkClickedListener(null)
        }
    }
}
