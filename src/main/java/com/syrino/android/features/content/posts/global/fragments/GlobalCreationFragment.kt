package com.syrino.android.features.content.posts.global.fragments

import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.posts.global.components.SpaceSelectedComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A new post, written from anywhere: its header shows the space that it goes in and a search for another. */
class GlobalCreationFragment : FullComponentFragment() {
    val spaceSelectedDelegate = lazy { SpaceSelectedComponent(TextModel().setTextAsHtml(Network.current().name)) }
    val searchBarDelegate = lazy { SearchBarComponent(SearchBarModel()) }
    private val header = ContainerComponent(ContainerModel())

    override fun onSetupComponents() {
        setTitle(R.string.create_post)
        addBodyComponent(header)
    }

    /** Shows the space chosen and the search bar in the header, in place of what it showed. */
    fun replaceHeaderComponent(spaceSelected: SpaceSelectedComponent, searchBar: SearchBarComponent) {
        header.clearChildren()
        header.addChild(spaceSelected)
        header.addChild(searchBar)
    }
}
