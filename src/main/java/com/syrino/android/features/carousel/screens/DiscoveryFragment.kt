/*
 * Filters the current network's space collections by the id that forSpace stores, then adds a
 * button for each non-member space in every kept collection. Tapping a button looks the space up
 * in the current network at that moment and shows it.
 */
package com.syrino.android.features.carousel.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.midetec.FlexSpacePositionComparator
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** The spaces that the user has not joined, in a space's collection or in the whole network, to open and explore. */
class DiscoveryFragment : BaseSettingsFragment<DiscoveryFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.discover)
        // Null only when there are no arguments, which keeps every collection; forSpace always
        // puts the id.
        val spaceId = arguments?.getLong(SPACE_ID)
        val collections = Network.current().flexSpaceCollections
            .filter { collection -> spaceId == null || collection.mideTec.any { it.id == spaceId } }
        // Collections keep their order and each one's spaces are sorted by position, so a space in
        // two kept collections gets two buttons.
        collections.flatMap { it.mideTec.sortedWith(FlexSpacePositionComparator()) }.filter { !it.isMember }.forEach { space ->
            addButton(MNString.fromString(space.name), action = { FragmentNavigator.showSpace(Network.current().flexSpace(space.id)) })
        }
    }

    companion object {
        private const val SPACE_ID = "space_id"

        @JvmStatic
        fun forSpace(space: OwnableSpace) = DiscoveryFragment().apply { arguments = bundleOf(SPACE_ID to space.id) }
    }
}
