package com.syrino.android.features.midetec.fragments

import androidx.core.os.bundleOf
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.midetec.FlexSpacePositionComparator
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

/** A collection: its spaces in their order; a tap opens one. */
class FlexSpaceCollectionFragment : BaseSettingsFragment<FlexSpaceCollectionFragment>() {
    override fun onSetupComponents() {
        val collection = Network.current().flexSpaceCollections.first { it.id == requireArguments().getLong(COLLECTION_ID) }
        setTitle(collection.name)
        collection.mideTec.sortedWith(FlexSpacePositionComparator()).forEach { space ->
            addButton(MNString.fromString(space.name), action = { FragmentNavigator.showSpace(Network.current().flexSpace(space.id)) })
        }
    }

    companion object {
        private const val COLLECTION_ID = "collection_id"

        @JvmStatic
        fun create(collectionId: Long) = FlexSpaceCollectionFragment().apply { arguments = bundleOf(COLLECTION_ID to collectionId) }
    }
}
