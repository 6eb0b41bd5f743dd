/*
 * Hosts the app's screens. onCreate shows a splash and hands any link to Branch. When the splash
 * ends, onSplashFinished loads the networks and opens a session for the first one; showMainScreen
 * then builds the drawer view model and collects the drawer's side effects and the app-wide
 * navigation bus. onNavigationCommand turns drawer destinations into fragments through
 * FragmentNavigator and passes link commands to openPlace and showSpace. Methods that use
 * drawerViewModel need showMainScreen to have run. Activity results and permission answers go to
 * one-shot callbacks keyed by request code.
 */
package com.syrino.android.contexts

import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.drawer.pages.GoLiveLink
import android.content.Context
import androidx.core.os.bundleOf
import app.deeplink.handlers.BranchInitHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import app.actions.ActionDispatcher
import io.branch.referral.Branch
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.drawer.pages.FlexSpaceCollectionLink
import com.syrino.android.features.drawer.pages.FlexSpaceCreationLink
import com.syrino.android.features.drawer.pages.FlexSpacePlaceholderLink
import com.syrino.android.features.drawer.pages.GlobalEventsLink
import com.syrino.android.features.drawer.pages.GlobalFeedLink
import com.syrino.android.features.drawer.pages.MemberListLink
import com.syrino.android.features.drawer.pages.NavigationDrawer
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.NetworkSettingsLink
import com.syrino.android.features.drawer.pages.PersonalSettingsLink
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.drawer.pages.SpaceLink
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch
import com.syrino.android.ui.screens.ErrorFragment
import timber.log.Timber

/** Hosts the app's screens in one fragment container beside the navigation drawer, with the splash screen over them at start. */
class MainActivity : FragmentActivity(), SubscriptionHandler {

    private lateinit var drawerLayout: DrawerLayout
    /**
     * Compose state read by the drawer, so assigning a new list recomposes it; it stays empty
     * until onSplashFinished fills it.
     */
    private val networks = mutableStateOf(emptyList<NetworkData>())
    /**
     * Set only in showMainScreen; calling openDrawer or switchToNetwork before that throws, since
     * the property is lateinit.
     */
    lateinit var drawerViewModel: NavigationDrawerViewModel
        private set

    /** The current network's activity indicators, as the drawer last loaded them. */
    val indicatorsRepository = IndicatorsRepository { NetworkPresenter.getIndicators(Network.current().id) }

    override val viewContext: Context get() = this

    /**
     * Held only by this instance: after the activity is recreated the map is empty, and answers
     * that arrive late are dropped.
     */
    private val resultHandlers = HashMap<Int, (Int, Intent?) -> Unit>()
    private val permissionHandlers = HashMap<Int, (Boolean) -> Unit>()
    /**
     * Both maps share this counter, so result codes and permission codes never collide; the first
     * request gets 1.
     */
    private var nextRequestCode = 1

    /** Starts the activity for its result, which goes to onResult with its result code. */
    fun startForResult(intent: Intent, onResult: (Int, Intent?) -> Unit) {
        val requestCode = nextRequestCode++
        resultHandlers[requestCode] = onResult
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode)
    }

    /** The request code for a permission request whose answer (granted or not) goes to onResult. */
    fun onPermissionResult(onResult: (Boolean) -> Unit): Int = nextRequestCode++.also { permissionHandlers[it] = onResult }

    @Deprecated("The activity result API of the fragments is not used")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // remove both fetches and drops the callback, so each one runs at most once; an unknown
        // code yields null and calls nothing.
        resultHandlers.remove(requestCode)?.invoke(resultCode, data)
    }

    @Deprecated("The activity result API of the fragments is not used")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first answer counts. A cancelled request has an empty grantResults, so
        // firstOrNull is null and the callback receives false.
        permissionHandlers.remove(requestCode)?.invoke(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so the guard in onNavigationCommand treats this newest instance as the
        // current one.
        MBApplication.mainActivity = this
        setContentView(R.layout.activity_main)
        drawerLayout = findViewById(R.id.drawer_layout)
        // The splash covers the screen until SplashScreen calls onSplashFinished.
        findViewById<ComposeView>(R.id.splash_view).setContent {
            SplashScreen(onFinished = ::onSplashFinished)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Always enabled, so each back press goes to FragmentNavigator instead of the default
            // handling.
            override fun handleOnBackPressed() = FragmentNavigator.handleBackPressed()
        })
        // A recreated activity handled its link before.
        if (savedInstanceState == null) openLink(intent)
    }

    /**
     * Links in intents delivered to the running activity are opened the same way as the launch
     * intent's link.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    // The referral service's link first, else the notification's or the intent's own link.
    private fun openLink(intent: Intent) {
        // The session takes intent.data as its link, and BranchInitHandler acts through an
        // ActionDispatcher built over the same intent.
        Branch.sessionBuilder(this).withCallback(BranchInitHandler(ActionDispatcher(intent, 6))).withData(intent.data).init()
    }

    /** Signs in to the first of the server's networks, then shows the main screen with its drawer open. */
    private fun onSplashFinished() {
        // Runs on lifecycleScope, so destroying the activity cancels these calls; a CommandError
        // shows the error screen instead of the main screen.
        lifecycleScope.launch {
            try {
                // Stored before the session loads, so the drawer built later lists every network;
                // the session opens for the first network in the list.
                networks.value = NetworkPresenter.getNetworks()
                AppSession.load(networks.value.first().id)
                showMainScreen()
            } catch (e: CommandError) {
                Timber.e(e, "Could not start a session")
                // The splash is hidden by hand here because showMainScreen, which otherwise hides
                // it, is never reached.
                findViewById<View>(R.id.splash_view).visibility = View.GONE
                FragmentNavigator.showFragment(ErrorFragment.create(getString(R.string.start_failed), ErrorFragment.ResolutionAction.RELAUNCH))
            }
        }
    }

    private fun showMainScreen() {
        // ViewModelProvider reuses a view model already in this activity's store, so the factory
        // is used only on first creation. Its lambdas read User.current and Network.current each
        // time they are called.
        drawerViewModel = ViewModelProvider(
            this,
            NavigationDrawerViewModel.Factory(
                getUser = { User.current() },
                getNetwork = { Network.current() },
                flexSpaceRepository = SpaceRepository { Network.current().flexSpace(it) },
                indicatorsRepository = indicatorsRepository,
                navigationBus = MBApplication.navigationBus,
            )
        )[NavigationDrawerViewModel::class.java]
        findViewById<ComposeView>(R.id.drawer_view).setContent {
            NavigationDrawer(drawerViewModel.drawerState, networks.value, ::switchToNetwork, ::openNotifications)
        }
        findViewById<View>(R.id.splash_view).visibility = View.GONE
        lifecycleScope.launch {
            // A CloseTheDrawer effect closes the drawer without animation and only then runs its
            // onClosed callback.
            drawerViewModel.sideEffect.collect { effect ->
                if (effect is SideEffect.CloseTheDrawer) {
                    drawerLayout.closeDrawer(GravityCompat.START, false)
                    effect.onClosed()
                }
            }
        }
        lifecycleScope.launch {
            // The bus is app-wide, so onNavigationCommand drops commands when this is not the
            // current main activity.
            MBApplication.navigationBus.subscribe().collect(::onNavigationCommand)
        }
        // The drawer stays closed over the screen of a link handled now.
        val pending = FragmentNavigator.pendingActions.run { toList().also { clear() } }
        // The queue is copied and cleared before anything runs, and the drawer opens only when the
        // copy is empty. refresh comes next, so the view model is loaded before the pending
        // actions mark spaces in it.
        if (pending.isEmpty()) drawerLayout.openDrawer(GravityCompat.START, false)
        drawerViewModel.refresh()
        pending.forEach(MNAction::run)
    }

    fun closeDrawer() = drawerLayout.closeDrawer(GravityCompat.START, false)

    /** Opens the drawer with its network reloaded. */
    fun openDrawer(animate: Boolean) {
        drawerLayout.openDrawer(GravityCompat.START, animate)
        // The drawer opens before the reload ends, so it shows the data it already had until
        // refreshDrawer finishes.
        refreshDrawer()
    }

    /** Reloads the current network and its user from the server, then the drawer from them. */
    private fun refreshDrawer() {
        lifecycleScope.launch {
            try {
                // A failed reload is only logged; refresh still runs and rebuilds the drawer from
                // the data already held.
                AppSession.load(Network.current().id)
            } catch (e: CommandError) {
                Timber.e(e, "Could not reload the network")
            }
            drawerViewModel.refresh()
        }
    }

    private fun openNotifications() {
        drawerLayout.closeDrawer(GravityCompat.START, false)
        FragmentNavigator.popToNotificationsFragment()
    }

    /** Signs in to the network unless a session exists, and makes it the current one. */
    fun switchToNetwork(networkId: Long) {
        lifecycleScope.launch {
            try {
                // refresh runs only after a successful load; on a CommandError the drawer keeps
                // showing the previous network.
                AppSession.load(networkId)
                drawerViewModel.refresh()
            } catch (e: CommandError) {
                Timber.e(e, "Could not switch to network %d", networkId)
            }
        }
    }

    // Each place opens its screen, and the drawer marks it as opened; only the main activity shown now opens it, not one left behind.
    private fun onNavigationCommand(command: NavigationCommand) {
        // Each onCreate replaces mainActivity, so an older instance that is still collecting from
        // the shared bus ignores commands.
        if (MBApplication.mainActivity !== this) return
        // Commands other than Open are link requests handled by openPlace; returning its Unit
        // result ends this call.
        if (command !is NavigationCommand.Open) return openPlace(command)
        // Spaces, collections, placeholders and the three global links mark their drawer entry
        // before showing a fragment. Settings, space creation and go-live mark nothing, and any
        // other destination is only logged.
        when (val destination = command.destination) {
            is SpaceLink -> {
                drawerViewModel.onFlexSpaceResumed(destination.id)
                FragmentNavigator.showFragment(FlexSpaceFragment.create(destination.id, destination.tabId))
            }
            is FlexSpaceCollectionLink -> {
                drawerViewModel.onCollectionResumed(destination.id)
                FragmentNavigator.showFragment(FlexSpaceCollectionFragment.create(destination.id))
            }
            is FlexSpacePlaceholderLink -> {
                // Marks the placeholder's feature type in the drawer but shows the discovery
                // screen for every type.
                drawerViewModel.onGlobalFeatureResumed(destination.type)
                FragmentNavigator.showFragment(DiscoveryFragment())
            }
            is FlexSpaceCreationLink -> {
                // onCreated is called as soon as show returns.
                WebUiNavigator.inNetwork().createSpace(destination.collectionId).show()
                destination.onCreated()
            }
            GlobalFeedLink -> {
                drawerViewModel.onGlobalFeatureResumed(Feed.TYPE)
                FragmentNavigator.showFragment(FeedQueryFragment())
            }
            GlobalEventsLink -> {
                drawerViewModel.onGlobalFeatureResumed(Event.TYPE)
                FragmentNavigator.showFragment(EventsFragment())
            }
            MemberListLink -> {
                drawerViewModel.onGlobalFeatureResumed(MemberList.TYPE)
                FragmentNavigator.showFragment(SpaceMembersFragment.create(null, null))
            }
            NetworkSettingsLink -> WebUiNavigator.inNetwork().settings().show()
            PersonalSettingsLink -> FragmentNavigator.showFragment(SettingsRootFragment())
            GoLiveLink -> LiveBroadcastActivity.startForCaster(Network.current())
            else -> Timber.d("No screen for %s yet", destination)
        }
    }

    // The places that links ask for: the network's own screen when the id is the network's, else the space's tab of the
    // feature type given. Each tells the link that it opened; a space that the network lacks is an error.
    private fun openPlace(command: NavigationCommand) {
        // A spaceId equal to this id means the network itself. With network id 1, a NavigateToFeed
        // for spaceId 1 shows the global feed, while one for spaceId 7 calls showSpace for space
        // 7. Table of contents has no network branch.
        val networkId = Network.current().id
        when (command) {
            is NavigateToSpace -> if (command.spaceId == networkId) {
                // For the network, the Discovery tab shows DiscoveryFragment and any other tab
                // shows the global feed. For a space, the tab "space_page" becomes SpacePage.TYPE,
                // and both comment ids go into the arguments even when they are null.
                FragmentNavigator.showFragment(if (command.tab == Discovery.TYPE) DiscoveryFragment() else FeedQueryFragment())
                command.onSuccess()
            } else showSpace(command.spaceId, if (command.tab == "space_page") SpacePage.TYPE else command.tab, command.onSuccess, command.onError,
                "space_page_comment_id" to command.spacePageCommentId, "event_page_comment_id" to command.eventPageCommentId)
            is NavigateToFeed -> if (command.spaceId == networkId) onNavigationCommand(NavigationCommand.Open(GlobalFeedLink)).also { command.onSuccess() }
                else showSpace(command.spaceId, Feed.TYPE, command.onSuccess, command.onError)
            is NavigateToEvents -> if (command.spaceId == networkId) onNavigationCommand(NavigationCommand.Open(GlobalEventsLink)).also { command.onSuccess() }
                else showSpace(command.spaceId, Event.TYPE, command.onSuccess, command.onError, "event_list_type" to command.listType)
            is NavigateToMembersDirectory -> if (command.spaceId == networkId) {
                // Unlike MemberListLink, this passes the requested member list type and leaves the
                // drawer unmarked.
                FragmentNavigator.showFragment(SpaceMembersFragment.create(null, command.type))
                command.onSuccess()
            } else showSpace(command.spaceId, MemberList.TYPE, command.onSuccess, command.onError, "member_list_type" to command.type)
            is NavigateToDiscovery -> if (command.spaceId == networkId) FragmentNavigator.showFragment(DiscoveryFragment()).also { command.onSuccess() }
                else showSpace(command.spaceId, Discovery.TYPE, command.onSuccess, command.onError)
            is NavigateToTableOfContents -> showSpace(command.spaceId, Course.TYPE, command.onSuccess, command.onError)
            is NavigateToFlexSpaceCollection -> if (Network.current().flexSpaceCollections.any { it.id == command.collectionId }) {
                // Shown only if the current network has the collection, and opened through the
                // Open path so the drawer marks it; otherwise the caller gets a 404 CommandError
                // with the deep-link error text.
                onNavigationCommand(NavigationCommand.Open(FlexSpaceCollectionLink(command.collectionId)))
                command.onSuccess()
            } else command.onError(CommandError(404, getString(R.string.error_deep_link)))
            is PopToGlobalFeed -> {
                onNavigationCommand(NavigationCommand.Open(GlobalFeedLink))
                // Go-live follows the global feed only when createBroadcast is set; onSuccess runs
                // either way.
                if (command.createBroadcast) onNavigationCommand(NavigationCommand.Open(GoLiveLink))
                command.onSuccess()
            }
            else -> Unit
        }
    }

    /**
     * Opens the space at the tab that matches type, marks it in the drawer and adds the pairs to
     * the fragment's arguments; onSuccess runs last.
     */
    private fun showSpace(spaceId: Long, type: String?, onSuccess: () -> Unit, onError: (CommandError) -> Unit, vararg arguments: Pair<String, Any?>) {
        val space = try {
            Network.current().flexSpace(spaceId)
        } catch (e: NoSuchElementException) {
            // Returning the result of onError leaves the method here, so a missing space never
            // reaches onSuccess.
            return onError(CommandError(404, getString(R.string.error_deep_link)))
        }
        drawerViewModel.onFlexSpaceResumed(spaceId)
        // Picks the first feature whose owned type equals type; with a null type or no match,
        // create receives a null tab id.
        val tab = space.features.firstOrNull { it.toOwnableSpaceFeature() == type }
        // The pairs are merged into the fragment's existing arguments, overwriting any key with
        // the same name; requireArguments throws if create set no arguments.
        FragmentNavigator.showFragment(FlexSpaceFragment.create(spaceId, tab?.id?.value).apply { requireArguments().putAll(bundleOf(*arguments)) })
        onSuccess()
    }
}
