/*
 * Shows its children stacked, using the root view itself as the child container. Its only styling
 * is an optional background fill, rounded on cards.
 */
package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R

/** Shows its children one under another. */
class ContainerComponent(model: ContainerModel) : ChildrenHostComponent<ContainerComponent, ContainerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_composite

    override fun onInitializeLayout(view: View) = attachChildContainer(view as ViewGroup)

    override fun onPopulateView() {}

    /** Draws the container and its children again. */
    fun rerenderView() {
        // The container renders first, then each child in list order.
        renderAndPopulate()
        children.forEach { it.renderAndPopulate() }
    }

    override fun onRenderLayout() {
        // No background colour leaves the root's background untouched, so a card made by
        // createCard draws no fill until a colour is set.
        model.backgroundColor?.let { color ->
            rootView.background = android.graphics.drawable.GradientDrawable().apply {
                // Cards get an 8dp corner radius; other containers keep square corners.
                if (model.isCard) cornerRadius = resolveDimen(R.dimen.pixel_8dp).toFloat()
                setColor(color.get(viewContext))
            }
        }
    }

    companion object {
        @JvmStatic
        fun createCard() = ContainerComponent(ContainerModel().apply { isCard = true })
    }
}
