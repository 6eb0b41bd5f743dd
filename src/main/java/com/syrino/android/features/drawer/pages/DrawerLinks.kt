package com.syrino.android.features.drawer.pages

import com.syrino.android.app.navigation.commands.NavigationCommand.Destination

// The places that the navigation drawer opens.

data class SpaceLink(val id: Long, val tabId: Long? = null) : Destination

/** A network-wide feature's screen, by the feature's type. */
data class FlexSpacePlaceholderLink(val id: Long, val type: String) : Destination

data class FlexSpaceCollectionLink(val id: Long) : Destination

class FlexSpaceCreationLink(val collectionId: Long, val onCreated: () -> Unit) : Destination

data object GlobalFeedLink : Destination

data object GlobalEventsLink : Destination

data object MemberListLink : Destination

data object NetworkSettingsLink : Destination

data object PersonalSettingsLink : Destination

data object GoLiveLink : Destination
