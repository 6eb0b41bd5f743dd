package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel

/** A space's feed, under its title and header. */
abstract class BaseSpaceFeedFragment : BaseFeedFragment() {
    val primarySpaceContext: OwnableSpace get() = OwnableSpace.get(requireArguments().getLong("space_id"))
    lateinit var titleComponent: TitleComponent
        private set
    lateinit var headerComponent: SpaceHeaderComponent
        private set

    override fun onSetupComponents() {
        super.onSetupComponents()
        titleComponent = TitleComponent(TitleModel().setTitle(titleRes)).also(::setTitleComponent)
        headerComponent = SpaceHeaderComponent(SpaceHeaderComponent.Model(primarySpaceContext.name, null)).also(::addBodyComponent)
    }
}
