package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel

/** A space's feed, under the title bar that setTitle shows and, when it has a space, the space's header. */
abstract class BaseSpaceFeedFragment : BaseFeedFragment() {
    val primarySpaceContext: OwnableSpace get() = OwnableSpace.get(requireArguments().getLong(SPACE_ID))
    /** The title bar that setTitle shows; a tab of another screen keeps one that is not shown. */
    lateinit var titleComponent: TitleComponent
        private set
    lateinit var headerComponent: SpaceHeaderComponent
        private set

    override fun onSetupComponents() {
        super.onSetupComponents()
        titleComponent = shownTitleComponent ?: TitleComponent(TitleModel().setTitle(titleRes))
        if (arguments?.containsKey(SPACE_ID) != true) return
        headerComponent = SpaceHeaderComponent(SpaceHeaderComponent.Model(primarySpaceContext.name, null)).also(::addBodyComponent)
    }

    private companion object {
        const val SPACE_ID = "space_id"
    }
}
