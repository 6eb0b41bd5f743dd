/*
 * Hosts a RecyclerComponent as its only child inside the composite layout, and gives it the
 * adapter it was built with.
 */
package com.syrino.android.features.feed.shared

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent

/** A feed's list, loaded by its component adapter. */
class FeedComposite(val recycler: RecyclerComponent, val componentAdapter: LegacyComponentAdapter<*>) :
    ChildrenHostComponent<FeedComposite, ContainerModel>(ContainerModel()) {
    override fun getLayoutResource(): Int = R.layout.component_composite

    override fun onInitializeLayout(view: View) {
        // The child container is attached and the adapter set on the recycler's model before the
        // recycler is added.
        attachChildContainer(view as ViewGroup)
        recycler.model.adapter = componentAdapter
        addChild(recycler)
    }

    /**
     * Nothing to fill or render here; the recycler child does that work.
     */
    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
