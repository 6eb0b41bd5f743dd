package com.syrino.android.features.content.posts.global.fragments

import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectedComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A new post, written from anywhere: its header shows the space that it goes in and a search for another. */
class GlobalCreationFragment : FullComponentFragment() {
    val fragmentModel = GlobalCreationFragmentModel()
    val spaceSelectedDelegate = lazy { SpaceSelectedComponent(fragmentModel.selectedSpaceText) }
    val searchBarDelegate = lazy { SearchBarComponent(SearchBarModel()) }
    val selectedSpaceComponent by spaceSelectedDelegate
    val searchBarComponent by searchBarDelegate
    private val header = ContainerComponent(ContainerModel())

    override fun onSetupComponents() {
        setTitle(R.string.create_post)
        addBodyComponent(header)
    }

    /** Shows the two components in the header, in place of what it showed. */
    fun replaceHeaderComponent(first: BaseComponent<*, *>, second: BaseComponent<*, *>) {
        header.clearChildren()
        header.addChild(first)
        header.addChild(second)
    }

    /** The kind of post picked titles the screen. */
    fun handleFeatureSelected(feature: GlobalCreationFragmentModel.SelectableFeature) {
        fragmentModel.selectedFeature = feature
        setTitle(feature.title)
    }
}
