/*
 * Shows a link's raw text as HTML in the generic text layout. The model keeps the typed string and
 * derives from it whether a link is present and what its full form is.
 */
package com.syrino.android.features.profile.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.CustomTextView

/** A personal link being edited: its address. */
class LinkEditComponent(model: Model) : BaseComponent<LinkEditComponent, LinkEditComponent.Model>(model) {

    class Model : BaseComponentModel<Model>() {
        var link = ""
        /**
         * Empty or whitespace-only text counts as no link.
         */
        val hasResolvedLink: Boolean get() = link.isNotBlank()

        /** The address as typed, with https:// where it names no scheme. */
        val resolvedLink: String get() = if ("://" in link) link else "https://$link"
    }

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) {}

    /**
     * Shows the link as typed, not resolvedLink.
     */
    override fun onPopulateView() = (rootView as CustomTextView).setTextAsHtml(model.link)

    override fun onRenderLayout() {}
}
