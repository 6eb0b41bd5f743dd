/*
 * Detaches the click, long-click and link-click listeners from a CustomTextView by setting each
 * one to null.
 */
package ui.text.compose

import com.syrino.android.ui.views.CustomTextView

object ClearTextViewListeners : (CustomTextView) -> Unit {
    override fun invoke(textView: CustomTextView) {
        with(textView) {
            setOnClickListener(null)
            setOnLongClickListener(null)
            setOnLinkClickedListener(null)
        }
    }
}
