package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.ContainerModel

/** Shows the components of its phases one under another, as each phase adds them. */
class PhasedContainerComponent(model: ContainerModel) : ChildrenHostComponent<PhasedContainerComponent, ContainerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_composite

    override fun onInitializeLayout(view: View) = attachChildContainer(view as ViewGroup)

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
