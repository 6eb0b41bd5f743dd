package com.syrino.android.contexts

import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.callbacks.MNConsumer
import menuactions.ErrorHandler
import app.actions.DismissAction
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.drawer.pages.GoLiveLink
import android.content.Context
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
import com.syrino.android.data.json.NetworkData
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
    private val networks = mutableStateOf(emptyList<NetworkData>())
    lateinit var drawerViewModel: NavigationDrawerViewModel
        private set

    /** The current network's activity indicators, as the drawer last loaded them. */
    val indicatorsRepository = IndicatorsRepository { NetworkPresenter.getIndicators(Network.current().id) }

    override val viewContext: Context get() = this

    private val resultHandlers = HashMap<Int, (Int, Intent?) -> Unit>()
    private val permissionHandlers = HashMap<Int, (Boolean) -> Unit>()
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
        resultHandlers.remove(requestCode)?.invoke(resultCode, data)
    }

    @Deprecated("The activity result API of the fragments is not used")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandlers.remove(requestCode)?.invoke(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.mainActivity = this
        setContentView(R.layout.activity_main)
        drawerLayout = findViewById(R.id.drawer_layout)
        findViewById<ComposeView>(R.id.splash_view).setContent {
            SplashScreen(onFinished = ::onSplashFinished)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = FragmentNavigator.handleBackPressed()
        })
    }

    /** Signs in to the first of the server's networks, then shows the main screen with its drawer open. */
    private fun onSplashFinished() {
        lifecycleScope.launch {
            try {
                networks.value = NetworkPresenter.getNetworks()
                AppSession.load(networks.value.first().id)
                showMainScreen()
            } catch (e: CommandError) {
                Timber.e(e, "Could not start a session")
                findViewById<View>(R.id.splash_view).visibility = View.GONE
                FragmentNavigator.showFragment(ErrorFragment.create(getString(R.string.start_failed), ErrorFragment.ResolutionAction.RELAUNCH))
            }
        }
    }

    private fun showMainScreen() {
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
            drawerViewModel.sideEffect.collect { effect ->
                if (effect is SideEffect.CloseTheDrawer) {
                    drawerLayout.closeDrawer(GravityCompat.START, false)
                    effect.onClosed()
                }
            }
        }
        lifecycleScope.launch {
            MBApplication.navigationBus.subscribe().collect(::onNavigationCommand)
        }
        drawerLayout.openDrawer(GravityCompat.START, false)
        drawerViewModel.refresh()
    }

    /** Opens the drawer with its network reloaded. */
    fun openDrawer(animate: Boolean) {
        drawerLayout.openDrawer(GravityCompat.START, animate)
        refreshDrawer()
    }

    /** Reloads the current network and its user from the server, then the drawer from them. */
    private fun refreshDrawer() {
        lifecycleScope.launch {
            try {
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

    private fun switchToNetwork(networkId: Long) {
        lifecycleScope.launch {
            try {
                AppSession.load(networkId)
                drawerViewModel.refresh()
            } catch (e: CommandError) {
                Timber.e(e, "Could not switch to network %d", networkId)
            }
        }
    }

    // Each place opens its screen, and the drawer marks it as opened.
    private fun onNavigationCommand(command: NavigationCommand) {
        if (command !is NavigationCommand.Open) return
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
                drawerViewModel.onGlobalFeatureResumed(destination.type)
                FragmentNavigator.showFragment(DiscoveryFragment())
            }
            is FlexSpaceCreationLink -> {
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
            GoLiveLink -> {
                // The broadcast goes live in the first space the user belongs to.
                val space = Network.current().flexSpaceCollections.flatMap { it.mideTec }.first { User.current().isFlexSpaceMember(it.id) }
                @Suppress("UNCHECKED_CAST")
                FragmentNavigator.showFragment(ReadyToGoFragment.create(LiveBroadcast.create(FlexSpace(space)),
                    DismissAction(3), LiveBroadcastActivity.CasterLauncher(space.id), ErrorHandler(3) as MNConsumer<CommandError>))
            }
            else -> Timber.d("No screen for %s yet", destination)
        }
    }
}
