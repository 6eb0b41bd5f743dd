/*
 * Stacks two child components, one in a top frame and one in a bottom frame of a vertical split
 * layout. onInitializeLayout creates each set child's view inside its frame, and onPopulateView
 * then renders and populates the children; the container draws nothing of its own.
 */
package com.syrino.android.ui.components.containers

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Two components, one over the other. */
class VerticalSplitContainerComponent(model: ContainerModel) : BaseComponent<VerticalSplitContainerComponent, ContainerModel>(model) {
    var topComponent: BaseComponent<*, *>? = null
    var bottomComponent: BaseComponent<*, *>? = null

    override fun getLayoutResource(): Int = R.layout.component_split_container_vertical

    override fun onInitializeLayout(view: View) {
        // Pairs each slot with its frame id; a null slot leaves that frame empty.
        listOf(topComponent to R.id.top_container, bottomComponent to R.id.bottom_container).forEach { (component, id) ->
            val container = view.findViewById<FrameLayout>(id)
            component?.let { container.addView(it.createView(LayoutInflater.from(viewContext), container)) }
        }
    }

    override fun onPopulateView() {
        topComponent?.renderAndPopulate()
        bottomComponent?.renderAndPopulate()
    }

    override fun onRenderLayout() {}
}
