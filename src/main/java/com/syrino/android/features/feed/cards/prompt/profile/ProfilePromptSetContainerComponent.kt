/*
 * Builds its root in code as an empty LinearLayout instead of inflating a layout, so the layout
 * resource is 0. Initializing, populating and rendering all do nothing, so the row gets no
 * children here.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of profile prompt cards in a feed. */
class ProfilePromptSetContainerComponent(model: ProfilePromptSetContainerModel) :
    BaseComponent<ProfilePromptSetContainerComponent, ProfilePromptSetContainerModel>(model) {
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context)

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
