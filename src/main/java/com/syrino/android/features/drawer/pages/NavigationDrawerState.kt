/*
 * Gathers everything NavigationDrawer reads into one object. Flags, names, URLs, the green room
 * and the three lists are Compose state, so changing them redraws the drawer; the click handlers
 * are plain fields that default to no-ops, and replacing one does not by itself trigger a redraw.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionState
import com.syrino.android.features.drawer.components.collections.FlexSpaceItemState
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState

/** What the navigation drawer shows; the drawer redraws as it changes. */
class NavigationDrawerState {
    var goLiveNetworkEnabled by mutableStateOf(false)
    var networkSettingsEnabled by mutableStateOf(false)
    var quickCreateEnabled by mutableStateOf(false)
    var networkName by mutableStateOf(MNString.EMPTY)
    var networkAvatarUrl by mutableStateOf("")
    var bannerEnabled by mutableStateOf(false)
    var networkBannerUrl by mutableStateOf("")
    /**
     * Starts false, so the switcher list stays hidden until NetworkDetailsClickListener flips it.
     */
    var networkListShown by mutableStateOf(false)
    var quickCreateCollectionClickHandler: () -> Unit = {}
    var quickCreateFlexSpaceClickHandler: () -> Unit = {}
    var networkDetailsClickHandler: () -> Unit = {}
    var networkSettingsClickHandler: () -> Unit = {}
    var personalSettingsClickHandler: () -> Unit = {}
    var goLiveNetworkClickHandler: () -> Unit = {}
    var greenRoomState by mutableStateOf<FlexSpaceItemState?>(null)
    /**
     * Snapshot lists: adding, removing or replacing elements redraws the drawer, but a change
     * inside an element redraws only if that element's field is itself state.
     */
    val globalFeatures = mutableStateListOf<GlobalFeatureState>()
    val flexSpaceCollections = mutableStateListOf<FlexSpaceCollectionState>()
    val linkItems = mutableStateListOf<LinkItemState>()
}
