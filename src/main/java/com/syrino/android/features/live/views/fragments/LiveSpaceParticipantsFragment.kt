/*
 * Builds a participants screen from a title bar and a search bar that starts hidden. Tapping the
 * title bar's secondary right button toggles that button off and shows the search bar. Subclasses
 * change the title by overriding titleRes. The live space is read from the LIVE_SPACE argument on
 * first use of liveSpaceViewModel.
 */
package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.models.spaces.api.LiveSpace
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The screen of a broadcast's participants: the search button in its title bar opens the search bar in its place. */
open class LiveSpaceParticipantsFragment : FullComponentFragment() {
    @get:StringRes
    open val titleRes: Int get() = R.string.participants
    /**
     * Both bars are set only in onSetupComponents, and reading either before then throws.
     */
    lateinit var headerBar: TitleComponent
        private set
    lateinit var searchBar: SearchBarComponent
        private set
    /** The broadcast shown, from the arguments. */
    val liveSpaceViewModel by lazy { LiveSpaceViewModel(requireArguments().getSerializable(LIVE_SPACE) as LiveSpace) }

    class LiveSpaceViewModel(val liveSpace: LiveSpace)

    override fun onSetupComponents() {
        searchBar = SearchBarComponent(SearchBarModel().gone())
        headerBar = TitleComponent(TitleModel().setTitle(titleRes).apply {
            isSecondaryRightVisible = true
            onSecondaryRightClick = {
                toggleSecondaryRightVisible()
                searchBar.model.show()
            }
        })
        headerBar.attachToFragment(this)
        addBodyComponent(searchBar)
    }

    companion object {
        /**
         * The caller must store a serializable LiveSpace under this key, or the cast fails.
         */
        const val LIVE_SPACE = "live_space"
    }
}
