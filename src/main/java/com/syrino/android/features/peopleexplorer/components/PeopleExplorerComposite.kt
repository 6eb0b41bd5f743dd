package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The people explorer: the components that show the members to explore. */
class PeopleExplorerComposite(model: PeopleExplorerComponentModel) : BaseCompositeComponent<PeopleExplorerComposite, PeopleExplorerComponentModel>(model) {
    override fun onSetupComponents() {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
