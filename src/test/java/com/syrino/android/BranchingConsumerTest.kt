/*
 * Drives three BranchingConsumer constructors against the running app and checks what each leaves
 * behind. One merges a fetched comment page and a new reply into a PostDetail. One applies a badge
 * choice to the current user's location while the profile editor is shown. One puts a recycler of
 * bundle cards into an info screen's container, where a placeholder stood. BundlesInfoFragment
 * supplies the container and placeholder that the third case needs. Every consumer is built and
 * accepted on the UI thread, and each step then waits on the driver, because the effects show up
 * on screen only after the app has settled.
 */
package com.syrino.android

import androidx.fragment.app.Fragment
import app.event.callbacks.BranchingConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

/** An info screen with a container whose placeholder waits for the bundles. */
class BundlesInfoFragment : BaseInfoFragment() {
    /**
     * Public, so the test can wait for its layout and hand this same instance to the consumer that
     * replaces it.
     */
    val placeholder = PlaceholderComponent.darkSpinnerPlaceholder()
    val container = ContainerComponent.createCard()

    /**
     * The placeholder is added to the container only after the container is in the body, so the
     * container starts with that single child; the last assertion expects the recycler to be its
     * only child afterwards.
     */
    override fun onSetupComponents() {
        addBodyComponent(container)
        container.addChild(placeholder)
    }
}

@RunWith(RobolectricTestRunner::class)
class BranchingConsumerTest : AppTest() {
    /**
     * Returns the fragment itself so callers can reach its fields; it does not wait for the
     * fragment to resume, so each caller waits on a text or on layout instead.
     */
    private fun <T : Fragment> show(fragment: T): T = fragment.also { compose.runOnUiThread { FragmentNavigator.showFragment(it) } }

    @Test
    fun aTargetReplyFetchesItsThreadTheClearBadgeClearsTheLocationAndBundlesReplaceThePlaceholder() {
        app.waitFor("Welcome")

        // 2: the page around a reply is kept, then the reply's thread is fetched under its parent.
        val reply = runBlocking {
            NetworkPresenter.createComment(501, 801, CommentBody.createFromDraft(DraftComment().apply { text = "Two baskets then" }))
        }
        val page = runBlocking { NetworkPresenter.getComments(501) }
        val detail = PostDetail(501)
        var fetched = 0
        compose.runOnUiThread {
            // The failure consumer throws, so an error path turns into a failing test rather than
            // a silent miss; fetched counts runs of the success action, which must run exactly
            // once.
            BranchingConsumer(MNAction { fetched++ }, MNConsumer { throw AssertionError(it) }, reply, detail, FragmentNavigator.subscriptionHandler).accept(page)
        }
        app.waitUntil { fetched == 1 }
        // The page's two comments keep their order and the reply is appended after them, while its
        // text is also filed under its parent 801 in the replies map.
        assertEquals(listOf(801L, 802L, reply.id), detail.defaultComments.map { it.id })
        assertEquals(listOf("Two baskets then"), detail.replies.getValue(801).map { it.text })

        // 3: the clear badge takes the location away, and the editor shows it gone.
        val editor = show(ProfileEditFragment.create())
        app.waitFor("London, England")
        // clear and guessed hold separate badges, and the value accepted is clear's own element,
        // which is the case this step expects to take the location away.
        val clear = Ref.ObjectRef<BadgeModel>().apply { element = BadgeModel.createProfileButtonBadge() }
        val guessed = Ref.ObjectRef<BadgeModel>().apply { element = BadgeModel.createProfileButtonBadge() }
        compose.runOnUiThread {
            BranchingConsumer(guessed, User.current(), editor, BadgeModel.createProfileButtonBadge(), clear).accept(clear.element)
        }
        app.waitUntil { "London, England" !in app.texts() }
        assertFalse(User.current().hasLocation())
        // Drops the user's pending edits, so the removed location does not carry into the next
        // step.
        compose.runOnUiThread { User.current().clearChanges() }

        // 4: the bundles' cards take the placeholder's place.
        val info = show(BundlesInfoFragment())
        // Waits until the placeholder's layout is initialized, so the consumer acts on a
        // placeholder that is already on screen.
        app.waitUntil { info.placeholder.isLayoutInitialized }
        val cards = RecyclerComponent(RecyclerModel())
        compose.runOnUiThread {
            BranchingConsumer(info.container, info.placeholder, cards, info, null).accept(listOf(BundleThinData(1, "Seed Library"), BundleThinData(2, "Tool Shed")))
        }
        app.waitFor("Seed Library", "Tool Shed")
        assertEquals(listOf(cards), info.container.children)
    }
}
