/*
 * Handles asynchronous results for five flows. The private primary constructor is the only place
 * state is set, so callers choose a flow by choosing one of the five secondary constructors, each
 * of which writes its arguments into fixed slots. State 0 marks an RSVP for the current user.
 * State 1 stores an RSVP answer locally. State 2 merges fetched comments and may fetch a child
 * thread. State 3 reacts to a tapped location badge on the profile edit screen. State 4 fills a
 * horizontal list of bundle cards or hides the section. The type of result differs by state and is
 * cast on arrival.
 */
package app.event.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseInfoFragment
import app.actions2.ComponentRenderer
import app.consumers.ActionHolder
import app.consumers.CommentThreadConsumer
import app.deferred.DispatchRunnable
import app.handlers2.SwitchConsumer
import app.forwarders.ErrorForwarder
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.io.Serializable

// One class backs several callbacks; state picks the body that runs.
class BranchingConsumer private constructor(
    val state: Int,
    val param1: Any?,
    val param2: Any?,
    val param3: Any?,
    val param4: Any?,
    val param5: Any?
) : MNConsumer<Any?>, Serializable {
    /**
     * The per-state casts only hold because each secondary constructor fills the slots in the
     * order that its state reads them back.
     */
    override fun acceptThrows(result: Any?) {
        when (state) {
            0 -> {
                val handler = param3 as SubscriptionHandler
                val event = param1 as Event
                // The response is read from the shared Ref when the consumer runs, not when it is
                // built, so any value written into the Ref before then is the one that gets sent.
                val rsvp = param4 as Ref.ObjectRef<RsvpResponse>
                val onSuccess = param2 as MNAction
                val onFailure = param5 as MNConsumer<Any?>
                // In state 0 the result must be a Boolean, and it is passed on as the guest flag.
                val isGuest = result as Boolean
                // The dark loading dialog is shown before the request starts.
                LoadingDialog.showDark()
                // onSuccess and onFailure reach markRsvpStatus only wrapped in ActionHolder and
                // ErrorForwarder.
                User.current().markRsvpStatus(handler, event, rsvp.element, isGuest, ActionHolder(5, onSuccess), ErrorForwarder(13, onFailure))
            }
            1 -> {
                val event = param1 as Event
                val response = param3 as RsvpResponse
                val onSuccess = param2 as MNAction
                // guestCode may be null, and isNotBlankOrNull is what treats a null code or a
                // blank code alike.
                val guestCode = param4 as String?
                val currentUser = param5 as User
                event.response = response
                // With a non-blank guest code, the answer is stored per instance in
                // rsvpsInstanceMap, keyed by the current instance id. Otherwise any entry for that
                // instance is removed and the answer is stored per event in rsvpsMap, keyed by
                // event id.
                if (guestCode.isNotBlankOrNull()) {
                    val map = currentUser.data.rsvpsInstanceMap
                    val instanceId = event.currentInstance.id
                    map.put(instanceId, response)
                } else {
                    currentUser.data.rsvpsInstanceMap.remove(event.currentInstance.id)
                    currentUser.data.rsvpsMap.put(event.id, response)
                }
                // onSuccess runs only after event.response and the user's maps have been updated.
                onSuccess.run()
            }
            2 -> {
                val postData = param1 as PostDetail
                val commentData = param4 as CommentData
                val callback = param2 as MNAction
                val subscriptionHandler = param3 as SubscriptionHandler
                val errorCallback = param5 as MNConsumer<Any?>
                val responseData = result as ListData<*>
                // Comments are merged into postData before the branch, so both the early return
                // and the child fetch work on the merged list.
                postData.updateComments(responseData)

                // A target comment without a parent needs no further request: the callback runs
                // and the method returns.
                if (!commentData.hasParent()) {
                    Timber.d("Fetched ${responseData.size()} around target comment.")
                    MNCallback.safeInvoke(callback)
                    return
                }

                Timber.d("Fetching child thread centered around target (child) comment...")
                // For a reply, the child thread is requested by post id, comment id and replyToId.
                // callback and errorCallback reach the request only through CommentThreadConsumer
                // and SwitchConsumer.
                NetworkPresenter.getChildrenComments(
                    subscriptionHandler,
                    postData.postId,
                    commentData.id,
                    commentData.replyToId,
                    null,
                    null,
                    CommentThreadConsumer(postData, commentData, 10, callback),
                    SwitchConsumer(21, errorCallback)
                )
            }
            3 -> {
                val guessedLocationBadge = param4 as Ref.ObjectRef<BadgeModel>
                val currentUser = param3 as User
                val screen = param1 as ProfileEditFragment
                val locationBadge = param2 as BadgeModel
                val clearLocationBadge = param5 as Ref.ObjectRef<BadgeModel>
                val selectedBadge = result as BadgeModel

                // The tapped badge is compared with three candidates by equality, in branch order,
                // and a badge that matches none of them does nothing. The guessed and clear badges
                // are read through Refs when the consumer runs, so they may be assigned after it
                // is built.
                when (selectedBadge) {
                    guessedLocationBadge.element -> {
                        // Tapping the guessed badge acts only when a guessed location exists: it
                        // clears it, marks the location as verified, repopulates the screen and
                        // schedules a follow-up after 3000 ms.
                        if (currentUser.hasGuessedLocation) {
                            currentUser.clearGuessedLocation()
                            screen.hasVerifiedLocation = true
                            screen.populateProfile(currentUser)
                            screen.runWithDelay(DispatchRunnable(screen, currentUser, 10), 3000L)
                        }
                    }
                    locationBadge -> {
                        Timber.d("Launching Location Editor...")
                        FragmentNavigator.showFragment(SearchLocationFragment.create(false))
                    }
                    clearLocationBadge.element -> {
                        // Clearing the location data is followed at once by a repopulate, so the
                        // screen shows the cleared state.
                        currentUser.clearLocationData()
                        screen.populateProfile(currentUser)
                    }
                }
            }
            else -> {
                val placeholderWrapper = param1 as PlaceholderComponent
                val recyclerComponent = param4 as RecyclerComponent
                val rootComponent = param3 as ContainerComponent
                val screen = param5 as BaseInfoFragment
                val callback = param2 as MNAction?
                val bundleData = result as List<BundleThinData>

                // An empty list removes the placeholder, hides the root component and runs the
                // optional callback, then returns before any adapter is built.
                if (bundleData.isEmpty()) {
                    rootComponent.removeChild(placeholderWrapper)
                    rootComponent.model.gone()
                    MNCallback.safeInvoke(callback)
                    return
                }

                // Otherwise the recycler takes the placeholder's position in the root before it is
                // configured.
                rootComponent.replaceChild(placeholderWrapper, recyclerComponent)
                val adapter = DiscoveryCardAdapter(Network.intermediate(true))
                adapter.updateFragment(screen)
                // The bundles are converted with BundleThinData.toHackSearchResult and handed to
                // the adapter along with a DiscoveryEmpty model.
                adapter.updateModels(DiscoveryEmpty(), BundleThinData.toHackSearchResult(bundleData))
                adapter.setSideMarginsRes(R.dimen.pixel_20dp)
                // The list scrolls horizontally and is not reversed. The card height comes from
                // bundle_discovery_card_height, with 8dp margins above and below.
                val layoutManager = LinearLayoutManager(screen.viewContext, LinearLayoutManager.HORIZONTAL, false)
                recyclerComponent.getModel().setAdapter(adapter)
                recyclerComponent.getModel().setLayoutManager(layoutManager)
                recyclerComponent.getModel().setHeight(MNDimen.fromDimensionRes(R.dimen.bundle_discovery_card_height))
                recyclerComponent.withTopMarginRes(R.dimen.pixel_8dp)
                recyclerComponent.withBottomMarginRes(R.dimen.pixel_8dp)
                // renderAndPopulate runs only after every setting has been applied, and a
                // ComponentRenderer for the recycler is scheduled 500 ms later.
                recyclerComponent.renderAndPopulate()
                screen.runWithDelay(ComponentRenderer(recyclerComponent, 3), 500L)
            }
        }
    }

    /**
     * Builds state 2: post in param1, callback in param2, handler in param3, comment in param4,
     * error callback in param5.
     */
    constructor(callback: MNAction, errorCallback: MNConsumer<Any?>, commentData: CommentData, postData: PostDetail, subscriptionHandler: SubscriptionHandler) : this(
        state = 2,
        param1 = postData,
        param2 = callback,
        param3 = subscriptionHandler,
        param4 = commentData,
        param5 = errorCallback
    )

    /**
     * Builds state 1: event, onSuccess, response, guest code and user go into param1 to param5.
     */
    constructor(event: Event, response: RsvpResponse, guestCode: String?, currentUser: User, onSuccess: MNAction) : this(
        state = 1,
        param1 = event,
        param2 = onSuccess,
        param3 = response,
        param4 = guestCode,
        param5 = currentUser
    )

    /**
     * Builds state 0. The rsvp Ref is kept by reference, so later writes to it are seen when the
     * consumer runs.
     */
    constructor(handler: SubscriptionHandler, event: Event, rsvp: Ref.ObjectRef<RsvpResponse>, onSuccess: MNAction, onFailure: MNConsumer<Any?>) : this(
        state = 0,
        param1 = event,
        param2 = onSuccess,
        param3 = handler,
        param4 = rsvp,
        param5 = onFailure
    )

    /**
     * Builds state 4. The callback may be null, and MNCallback.safeInvoke is what invokes it.
     */
    constructor(rootComponent: ContainerComponent, placeholder: PlaceholderComponent, recyclerComponent: RecyclerComponent, screen: BaseInfoFragment, callback: MNAction?) : this(
        state = 4,
        param1 = placeholder,
        param2 = callback,
        param3 = rootComponent,
        param4 = recyclerComponent,
        param5 = screen
    )

    /**
     * Builds state 3: screen, location badge, user, guessed-badge Ref and clear-badge Ref go into
     * param1 to param5.
     */
    constructor(guessedLocationBadge: Ref.ObjectRef<BadgeModel>, currentUser: User, screen: ProfileEditFragment, locationBadge: BadgeModel, clearLocationBadge: Ref.ObjectRef<BadgeModel>) : this(
        state = 3,
        param1 = screen,
        param2 = locationBadge,
        param3 = currentUser,
        param4 = guessedLocationBadge,
        param5 = clearLocationBadge
    )
}
