/*
 * Fills a navigation row from a NavigationButtonModel through its view binding. onPopulateView
 * sets the title, resolved against the view's context, and its line limit. It shows the subtitle
 * only when the subtitle is not blank. It then passes the badge, the title badge and the root view
 * to NavigationButtonBinder with a kind for each. onRenderLayout swaps the chevron for a spinner
 * while the model is busy.
 */
package com.syrino.android.ui.components

import android.view.View
import app.lambdas.NavigationButtonBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row that leads to another screen; a tap runs its model's click handler. */
class NavigationButtonComponent(model: NavigationButtonModel) : BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model) {
    private val viewBinding by AutoComponentViewBinding(this) { ComponentNavigationButtonBinding.bind(it) }

    fun getBinding() = viewBinding

    override fun getLayoutResource(): Int = R.layout.component_navigation_button

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = with(viewBinding) {
        title.text = model.title.get(viewContext)
        title.maxLines = model.titleMaxLines
        subtitle.toggleVisibility(model.subtitle.isNotBlank(), NavigationButtonBinder.KIND_SUBTITLE)
        // The badge view's visibility follows whether a badge is set, but the binder below runs in
        // either case.
        badge.visible(model.badge != null)
        NavigationButtonBinder(this@NavigationButtonComponent, NavigationButtonBinder.KIND_BADGE).invoke(badge)
        NavigationButtonBinder(this@NavigationButtonComponent, 6).invoke(titleBadge)
        NavigationButtonBinder(this@NavigationButtonComponent, NavigationButtonBinder.KIND_ROOT).invoke(root)
    }

    /**
     * Binds the view only when it is shown, so a blank subtitle is hidden and never reaches the
     * binder.
     */
    private fun View.toggleVisibility(visible: Boolean, kind: Int) {
        visible(visible)
        if (visible) NavigationButtonBinder(this@NavigationButtonComponent, kind).invoke(this)
    }

    override fun onRenderLayout() {
        viewBinding.spinner.visible(model.isBusy)
        viewBinding.chevron.visible(!model.isBusy)
    }
}
