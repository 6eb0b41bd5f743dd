/*
 * Tests of NavigationDrawerViewModel fed from memory: a user, a network 10 holding the given
 * collections, a space repository and a fixed indicator list, with no server. viewModel() calls
 * refresh() and idles the main looper, so drawerState is filled before any assertion. The tests
 * cover which activity indicator a space or a collapsed collection shows, and how selection moves
 * between the green room, listed spaces and a space no collection lists.
 */
package com.syrino.android

import android.os.Looper
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.midetec.api.FlexSpaceMicroData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerViewModelTest {

    /**
     * Each space is named "Space <id>", takes its id as position and enables exactly the given
     * feature flags, each mapped to true.
     */
    private fun space(id: Long, collectionId: Long, isMember: Boolean = true, vararg flags: FeatureFlag) =
        FlexSpaceMicroData(id, collectionId, "Space $id", id.toInt(), "", "", "#000000", isMember, null, flags.associateWith { true })

    /**
     * The count passed on is the number of member spaces, for example 4 for the five spaces of the
     * first test, where only 14 is not a member.
     */
    private fun collection(id: Long, vararg spaces: FlexSpaceMicroData) =
        FlexSpaceCollection(id, "Collection $id", id.toInt(), true, spaces.count { it.isMember }, spaces.toList(), emptyMap())

    /**
     * Only the live, unread and new-feed-item values vary; the other three flags are always false.
     */
    private fun indicators(spaceId: Long, live: Boolean = false, unread: Int = 0, newFeedItems: Boolean = false) =
        Indicators(spaceId, live, false, unread, newFeedItems, false, false)

    private fun viewModel(
        collections: List<FlexSpaceCollection>,
        indicators: List<Indicators>,
        extraSpace: FlexSpaceMicroData? = null,
        greenRoom: FlexSpaceMicroData? = null,
    ): NavigationDrawerViewModel {
        // The user is a member of exactly the member spaces of the collections, so isMember and
        // the user's list agree.
        val memberOf = collections.flatMap { it.mideTec }.filter { it.isMember }.map { it.id }
        val user = User(UserData(1, "Ada", "Lovelace", false, memberOf, true))
        val network = Network(NetworkData(10, "Net", "", "", false, false, emptyMap(), emptyList(), collections, emptyList(), "#1E3A5F", greenRoom))
        val spaces = collections.flatMap { it.mideTec } + listOfNotNull(extraSpace, greenRoom)
        // The repository resolves each id with single(), so an id outside the collections,
        // extraSpace and greenRoom throws; extraSpace lives only here, which is how the last test
        // gets a space that no collection lists.
        val repository = SpaceRepository { id -> FlexSpace(spaces.single { it.id == id }) }
        return NavigationDrawerViewModel({ user }, { network }, repository, IndicatorsRepository { indicators }, Message.Bus<NavigationCommand>())
            .also {
                it.refresh()
                // idle() runs the main looper's pending tasks so the refreshed state is in place
                // when the helper returns.
                shadowOf(Looper.getMainLooper()).idle()
            }
    }

    /**
     * Fails unless the space is shown exactly once across all collections.
     */
    private fun NavigationDrawerViewModel.space(id: Long) =
        drawerState.flexSpaceCollections.flatMap { it.mideTec }.single { it.id == id }

    private fun text(string: MNString?) = string?.get(RuntimeEnvironment.getApplication())

    @Test
    fun activityIndicatorsFollowTheirPrecedence() {
        val viewModel = viewModel(
            listOf(collection(1,
                space(11, 1, true, FeatureFlag.CHAT),
                space(12, 1, true, FeatureFlag.CHAT),
                space(13, 1, true, FeatureFlag.FEED),
                space(14, 1, false, FeatureFlag.CHAT),
                space(15, 1, true),
            )),
            listOf(
                indicators(11, live = true, unread = 5),
                indicators(12, unread = 150),
                indicators(13, newFeedItems = true),
                indicators(14, unread = 2),
                indicators(15, unread = 2, newFeedItems = true),
            )
        )
        // Space 11 has both live and 5 unread, and Live wins; space 12's 150 unread are capped to
        // "99+".
        assertEquals(ActivityIndicatorState.Live, viewModel.space(11).activityIndicatorState)
        assertEquals("99+", text((viewModel.space(12).activityIndicatorState as ActivityIndicatorState.Count).count))
        assertEquals(ActivityIndicatorState.Generic, viewModel.space(13).activityIndicatorState)
        // Not a member, or the feature with the news is off: no indicator.
        assertNull(viewModel.space(14).activityIndicatorState)
        assertNull(viewModel.space(15).activityIndicatorState)

        // Only a collapsed collection shows its children's indicator, Live first.
        val collectionState = viewModel.drawerState.flexSpaceCollections.single()
        assertNull(collectionState.activityIndicatorState)
        // The collection shows no indicator before this click and Live after it, so the first
        // click collapses it; Live comes from space 11.
        collectionState.onExpansionClick()
        assertEquals(ActivityIndicatorState.Live, collectionState.activityIndicatorState)
    }

    @Test
    fun collapsedCollectionHidesTheIndicatorOfItsOnlySelectedChild() {
        val viewModel = viewModel(
            listOf(collection(1, space(11, 1, true, FeatureFlag.CHAT), space(12, 1))),
            listOf(indicators(11, unread = 3))
        )
        viewModel.onFlexSpaceResumed(11)
        val collectionState = viewModel.drawerState.flexSpaceCollections.single()
        collectionState.onExpansionClick()
        // Space 11 holds the only indicator and is selected, and space 12 has none, so the
        // collapsed collection shows nothing.
        assertNull(collectionState.activityIndicatorState)
    }

    @Test
    fun clearingTheSelectionDropsTheInjectedSpace() {
        val hidden = space(99, 1)
        // The green room is space 50 in collection 0, outside the drawer's collections, and space
        // 99 is known only to the repository.
        val viewModel = viewModel(listOf(collection(1, space(11, 1))), emptyList(), extraSpace = hidden, greenRoom = space(50, 0))

        // The green room is selected until another space is.
        viewModel.onFlexSpaceResumed(50)
        assertTrue(viewModel.drawerState.greenRoomState!!.isSelected)
        viewModel.onFlexSpaceResumed(11)
        assertTrue(viewModel.space(11).isSelected)
        assertFalse(viewModel.drawerState.greenRoomState!!.isSelected)

        // A space that the collection does not list is shown in it while selected.
        viewModel.onFlexSpaceResumed(99)
        assertFalse(viewModel.space(11).isSelected)
        assertTrue(viewModel.space(99).isSelected)

        viewModel.clearSelection(null)
        // Clearing the selection leaves only the listed space 11 in the collection.
        assertEquals(listOf(11L), viewModel.drawerState.flexSpaceCollections.single().mideTec.map { it.id })
    }
}
