/*
 * Builds a space's screen by hand: a horizontally scrolling row of TextView tabs, one for each
 * feature plus a trailing settings tab, sits above a FrameLayout that holds the selected feature's
 * child fragment. Setup resolves the space from the arguments, loads the FlexSpaceViewModel,
 * builds the tabs and shows the requested or the first tab. showTab picks a fragment maker by the
 * feature's type, swaps it into the content and runs a matching pendingAction on the new screen.
 * refreshTab redraws the selected tab, and refreshSpace redraws the whole screen.
 */
package com.syrino.android.features.midetec.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.midetec.internal.ContextualFeedFragmentProvider
import app.midetec.internal.DiscoveryFragmentProvider
import app.midetec.internal.EventsFragmentProvider
import app.midetec.internal.FlexSpaceArgumentProvider
import app.midetec.internal.FlexSpaceFragmentFactory
import app.midetec.internal.FlexSpaceViewModel
import app.midetec.internal.HashtagFragmentProvider
import app.midetec.internal.PendingActionRunner
import app.midetec.internal.SpaceMembersFragmentProvider
import app.midetec.internal.TableOfContentsFragmentProvider
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.fragments.ConversationFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/**
 * A space's screen: its name over a tab for each of its features, and the chosen tab's screen. A
 * tab whose data has not come yet shows a placeholder that loads it, then its screen. A pending
 * action runs on a tab's screen when that tab is shown. The space's settings follow its tabs.
 */
class FlexSpaceFragment : FullComponentFragment() {
    /**
     * Set only in onSetupComponents; currentSpace returns it, and reading either before setup
     * throws.
     */
    lateinit var primarySpaceContext: FlexSpace
        private set
    /**
     * Created lazily on its first use, which is state.load() during setup; the Event and
     * MemberList providers and every FlexSpaceFragmentFactory get this same instance.
     */
    private val state by lazy { FlexSpaceViewModel(this) }
    /**
     * showTab compares its first element with a feature's id value and passes the whole pair to
     * PendingActionRunner. showTab does not clear it, so the action is offered again each time
     * that feature's tab is shown.
     */
    var pendingAction: Pair<*, *>? = null
    /**
     * Both getters read an argument by position through FlexSpaceArgumentProvider; the cast throws
     * if the stored value is not a Long.
     */
    val eventPageCommentId: Long? get() = FlexSpaceArgumentProvider(this, 3)() as Long?
    val spacePageCommentId: Long? get() = FlexSpaceArgumentProvider(this, 6)() as Long?
    private lateinit var tabs: LinearLayout
    private lateinit var content: FrameLayout
    /**
     * Null until the first showTab, so refreshTab does nothing for a space without features.
     */
    private var selected: Feature? = null

    override fun canBodyScroll() = true

    val currentSpace: FlexSpace get() = primarySpaceContext

    /**
     * All views are built in onSetupComponents, so there is nothing to do per render.
     */
    override fun onRender() {}

    /** Reloads the network, then shows the space again. */
    fun refreshSpace(space: FlexSpace) = OwnableSpace.refresh(this, space.id, { reset() }, DialogUtil::showError)

    override fun onSetupComponents() {
        // The cast is to a non-null Long, so a missing space argument throws here.
        primarySpaceContext = Network.current().flexSpace(FlexSpaceArgumentProvider(this, 5)() as Long)
        state.load()
        setTitle(primarySpaceContext.name)
        tabs = LinearLayout(viewContext)
        // The fragment transaction in showTab finds its container by this id, so the view needs
        // one.
        content = FrameLayout(viewContext).apply { id = R.id.flex_space_content }
        addBodyComponent(ViewComponent(LinearLayout(viewContext).apply {
            orientation = LinearLayout.VERTICAL
            addView(HorizontalScrollView(viewContext).apply { addView(tabs) })
            // A height of 0 with weight 1 makes the content take all the height that the tab row
            // leaves.
            addView(content, LinearLayout.LayoutParams(MATCH, 0, 1f))
        }))
        val features = primarySpaceContext.features
        // The tabs are added in feature order before the settings tab, so child i of tabs is the
        // tab of features[i], which is what showTab relies on when it restyles them.
        features.forEach { feature -> addTab(feature.name) { showTab(feature) } }
        // The settings tab opens a separate fragment through the navigator instead of the content
        // area, so it never becomes selected.
        addTab(getString(R.string.settings)) { FragmentNavigator.showFragment(SpaceManagementFragment.create(primarySpaceContext.id)) }
            .setTextAppearance(R.style.Button_NavItemSecondary)
        // When no feature matches, as with the -1 default, the first feature is shown; a space
        // without features shows no tab at all.
        val tabId = getArgumentSafe(TAB_ID, -1L)
        (features.firstOrNull { it.id.value == tabId } ?: features.firstOrNull())?.let(::showTab)
    }

    /**
     * apply returns the TextView so that a caller can restyle it, as the settings tab does. If
     * pixel_16dp resolves to 48 px, the padding is 48 px at the sides and 24 px at the top and
     * bottom.
     */
    private fun addTab(title: String, onClick: () -> Unit) = TextView(viewContext).apply {
        text = title
        val padding = resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        setPadding(padding, padding / 2, padding, padding / 2)
        setOnClickListener { onClick() }
        tabs.addView(this)
    }

    /** Shows the feature's tab: the screen that its provider makes now, a placeholder until its data has come. */
    fun showTab(feature: Feature) {
        // Stored before the transaction so that refreshTab can show this feature again later.
        selected = feature
        // Only the first features.size children are restyled, which leaves the settings tab's own
        // style alone.
        primarySpaceContext.features.forEachIndexed { index, it ->
            (tabs.getChildAt(index) as TextView).setTextAppearance(if (it.id == feature.id) R.style.TextStyle4_Grey1_Bold else R.style.TextStyle4_Grey4_Bold)
        }
        // The maker is invoked on every call, so each showTab places a new fragment instance.
        val screen = provider(feature)()
        // commit() schedules the replacement rather than running it at once, and it throws if the
        // fragment's state has already been saved.
        childFragmentManager.beginTransaction().replace(content.id, screen).commit()
        // The action runs only when its target is this feature's id value, and it runs in
        // lifecycleScope, which is cancelled with this fragment's lifecycle.
        pendingAction?.takeIf { it.first == feature.id.value }?.let { action ->
            lifecycleScope.launch { PendingActionRunner(action, screen, this@FlexSpaceFragment) }
        }
    }

    /** Shows the chosen tab again, as its data now allows. */
    fun refreshTab() {
        // childFragmentManager throws on a fragment that is not attached, so a late refresh after
        // detach is skipped.
        if (isAdded) selected?.let(::showTab)
    }

    /**
     * Each branch is checked in order, and any feature type not listed falls to the last
     * FlexSpaceFragmentFactory variant.
     */
    private fun provider(feature: Feature): () -> MBFragment = when (feature) {
        is Feed -> ContextualFeedFragmentProvider(this)
        is Discovery -> DiscoveryFragmentProvider(this)
        is Event -> EventsFragmentProvider(this, state)
        is Hashtab -> HashtagFragmentProvider(this)
        is MemberList -> SpaceMembersFragmentProvider(this, state)
        is Course -> TableOfContentsFragmentProvider(this)
        is Chat -> FlexSpaceFragmentFactory(state, 0)
        is EventPage -> FlexSpaceFragmentFactory(state, 1)
        else -> FlexSpaceFragmentFactory(state, 2)
    }

    /**
     * Returns a ConversationFragment for the conversation whatever the space is.
     */
    fun selectCorrectFlexSpaceConversationImplementation(conversation: ConversationData): MBFragment = ConversationFragment.create(conversation)

    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        // This key is shared by create and onSetupComponents; the space id is stored under the
        // literal "space_id".
        private const val TAB_ID = "tab_id"

        /** The space's screen at the tab of the feature with the id given, or its first. */
        @JvmStatic
        fun create(spaceId: Long, tabId: Long?) = FlexSpaceFragment().apply { arguments = bundleOf("space_id" to spaceId, TAB_ID to tabId) }
    }
}
