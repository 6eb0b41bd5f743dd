/*
 * Hosts its children directly in the inflated frame layout. onInitializeLayout hands the root view
 * to attachChildContainer as the child container. The populate and render steps add nothing of
 * their own.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.ContainerModel

/** Shows its children over one another. */
class FrameComponent(model: ContainerModel) : ChildrenHostComponent<FrameComponent, ContainerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_frame

    override fun onInitializeLayout(view: View) = attachChildContainer(view as ViewGroup)

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
