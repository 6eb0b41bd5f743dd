/*
 * Shows the model's text as HTML on the model's background color, with link taps passed to
 * linkClickOverride. The listener is wired once at layout setup, the text is set on populate and
 * the colors are applied on render.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class ToastComponent(model: ToastModel) : BaseComponent<ToastComponent, ToastModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentToastBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) = with(binding) {
        // Only the URL and this view's context are passed on; the listener's second argument is
        // ignored.
        toastText.setOnLinkClickedListener { url, _ ->
            linkClickOverride(url, viewContext)
        }
    }

    override fun onPopulateView() = with(binding) {
        toastText.setTextAsHtml(model.text)
    }

    override fun onRenderLayout() = with(binding) {
        toastText.useThemeForLinks(false)
        toastText.setTextColor(model.textColor)
        root.paintBackground(model.backgroundColor)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_toast
    }
}
