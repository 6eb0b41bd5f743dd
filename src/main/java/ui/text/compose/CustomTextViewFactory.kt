/*
 * Creates a new CustomTextView from the given Context each time the function object is invoked.
 */
package ui.text.compose

import android.content.Context

import com.syrino.android.ui.views.CustomTextView

object CustomTextViewFactory : (Context) -> CustomTextView {
    override fun invoke(context: Context): CustomTextView = CustomTextView(context)
}
