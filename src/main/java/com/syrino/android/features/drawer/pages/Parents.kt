/*
 * Opens collection screens by sending navigation commands: openMideTec and exploreTab both open
 * the same collection link with the default open style, and openFlexSpaceCreation opens the
 * creation screen carrying collectionId and onCreated.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.utils.sendNavigationCommand

/** Opens a collection's own screens from the drawer. */
object Parents {
    fun openMideTec(collectionId: Long) = sendNavigationCommand(NavigationCommand.Open(FlexSpaceCollectionLink(collectionId)))

    fun exploreTab(collectionId: Long) = sendNavigationCommand(NavigationCommand.Open(FlexSpaceCollectionLink(collectionId)))

    fun openFlexSpaceCreation(collection: FlexSpaceCollection, collectionId: Long, onCreated: () -> Unit) =
        sendNavigationCommand(NavigationCommand.Open(FlexSpaceCreationLink(collectionId, onCreated)))
}
