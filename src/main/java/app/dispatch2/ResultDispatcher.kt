/*
 * Routes the result of an asynchronous operation to one of many follow-up behaviours, picked by an
 * integer tag fixed at construction. Each instance pairs a target object and an extra argument
 * with that tag, and acceptThrows casts target, argument and the incoming result to the types that
 * branch expects before acting. Most branches update some state on the target and then pass
 * control on to a stored action or consumer. Some only forward to a static handler on a model
 * class. Others build further callback objects, such as DebounceCallback, ActionDispatcher,
 * NavigationCallback, MemberCallback, ClickHandler and CallbackDispatcher, that chain the next
 * step.
 */
package app.dispatch2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.FlexSpaceEventImpl
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.about.screens.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.extensions.setAll
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.populators.CardContentPopulator
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ChatFragmentCallback
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import app.actions.ActionRunner
import app.handlers2.ClickHandler
import app.results.BuyBundleResultCallback
import app.members.MemberCallback
import app.navigation.NavigationCallback

import java.io.Serializable

import timber.log.Timber

/**
 * Holds the target, the argument and the tag until a result arrives. The same class serves every
 * branch, so the types stored in target and argument must match what the branch for this tag casts
 * them to. If they do not, the cast throws ClassCastException when the result is delivered, not at
 * construction.
 */
class ResultDispatcher(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val tag: Int
): MNConsumer<Any?>, Serializable {

    /**
     * Unchecked casts are needed because the generic consumer, list and lambda types are erased at
     * runtime. A wrong element type therefore fails only later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(result: Any?){
        // The tag alone selects the branch. Any value outside 0 to 28, including negatives, falls
        // through to the else branch.
        when(tag){
            // The debouncer's isInvoking flag lets only one call through at a time. This branch
            // sets the flag but never clears it. The DebounceCallback built from the same
            // debouncer is passed as the lambda's second argument, so that code is handed what it
            // needs to finish the cycle.
            0 -> {
                (target as MNDebouncer).also {
                    if(!it.isInvoking){
                        it.isInvoking = true
                        (argument as (Any?, Any?) -> Any?).invoke(result, DebounceCallback(it, 4))
                    }
                }
            }
            // Synchronous variant: the lambda runs and then reset is called on the same debouncer.
            // If the lambda throws, reset is not reached and isInvoking stays true.
            1 ->{
                (target as MNDebouncer).also {
                    if(!it.isInvoking){
                        it.isInvoking = true
                        (argument as (Any?) -> Any?).invoke(result)
                        it.reset()
                    }
                }
            }
            // The result must be the authorization code string. The target must be an
            // ExternalUserCredentials that gets cleared and then filled.
            2 -> {
                (target as ExternalUserCredentials).also {
                    val authCode = result as String
                    AppSession.run {
                        Timber.d("Google Authorization Successful")
                        // Remove any other credentials currently being used to login
                        it.clearEmail()
                        it.clearPassword()
                        it.clearMobileUserAccessToken()
                        it.clearExternalCredentials()

                        // Save this as the credential we will use to login
                        it.googleCredential = authCode

                        // This runs only after the new credential has been stored, so the action
                        // sees the updated credentials.
                        MNCallback.safeInvoke(argument as MNAction)
                    }
                }
            }
            // Forwards the token string taken from the stored UserTokenData together with the
            // fetched UserData to the target bi-consumer, in that argument order.
            3 ->{
                (target as MNBiConsumer<Any?, Any?>).also {
                    val tokenResponse = argument as UserTokenData
                    AppSession.run {
                        MNCallback.safeInvoke(it, tokenResponse.tokenString, result as UserData)
                    }
                }
            }
            // Branches 4 to 6 hand the fetched data, with the completion action, to each model
            // type's static onDataFetched.
            4 -> LiveSpaceImpl.onDataFetched(target as LiveSpaceImpl, argument as MNAction, result as LiveSpaceData)
            5 -> NetworkImpl.onDataFetched(target as NetworkImpl, argument as MNAction, result as NetworkData)
            6 -> SegmentImpl.onDataFetched(target as SegmentImpl, argument as MNAction, result as SegmentData)
            // The upcoming-event indicator is taken from the first item of the event list, or from
            // the fallback instance passed to firstOrElse. It is keyed by the parent id of the
            // FlexSpaceEventImpl in argument.
            7 -> {
                (target as MNAction).also {
                    val events = result as ListData<EventInstanceData>
                    events.items.firstOrElse(EventInstanceData())?.let { first ->
                        IndicatorsRepository.updateUpcomingEvent(
                                spaceId = (argument as FlexSpaceEventImpl).parentId,
                                event = Event(first.event)
                        )
                    }
                    // The completion action runs whether or not the let block above ran.
                    it.run()
                }
            }
            // Failure path paired with branch 7: it logs the parent space id and passes the
            // CommandError on to the stored consumer unchanged.
            8 -> {
                Timber.w("Failed to fetch upcoming Event for Space ${(target as FlexSpaceEventImpl).parentId}")
                (argument as MNConsumer<Any?>).accept(result as CommandError)
            }
            // Only the first lastSeenFeedIdsCap card ids are stored. With a cap of 20 and 50
            // fetched cards, ids of cards 1 to 20 replace the stored set. With 5 cards, all 5 are
            // stored. The full list still goes to the consumer.
            9 ->{
                (target as NetworkFeedImpl).also {
                    val fetchedFeedCards = result as List<FeedCard>
                    it.remoteTopFeedIds.setAll(
                            fetchedFeedCards.take(AppConfig.lastSeenFeedIdsCap).map { card -> card.id }
                    )
                    (argument as MNConsumer<Any?>).accept(result)
                }
            }
            // A false result finishes the activity. True leaves it running.
            10 -> {
                (target as MainActivity).also {
                    val ranAction = argument as MNAction
                    val shouldSleep = result as Boolean

                    when(shouldSleep){
                        false -> it.finish()
                        else -> {}
                    }

                    // queue the ranAction on the navigator
                    FragmentNavigator.pendingActions.add(ranAction)
                }
            }
            // Reloads the container with the given handler, passing false and an ActionDispatcher
            // built on the fragment's placeholder with tag 8.
            11 ->{
                (target as MainContainerFragment).also {
                    val container = argument as SubscriptionHandler
                    it.loadContainer(container, false, ActionDispatcher(it, it.placeholder, 8))
                }
            }
            // The space is stored on the builder before branching. That is why the cast of
            // it.space to FlexSpace below matches the flexSpace just checked.
            12 ->{
                (target as SpaceAboutNavigationBuilder).also {
                    val parentAction = argument as MNAction
                    val space = result as Space
                    it.space = space
                    val flexSpace = space as? FlexSpace
                    // Only flex spaces with a course need supplemental course data. Success then
                    // runs the parent action through ActionRunner tag 4, and failure goes to
                    // NavigationCallback tag 2. Every other space runs the parent action at once.
                    if(flexSpace != null && flexSpace.hasCourse){
                        (it.space as FlexSpace).courseFeature.fetchSupplementalCourseData(
                                activity = MBApplication.getMainActivity(),
                                onSuccess = ActionRunner(4, parentAction),
                                onFailure = NavigationCallback(it, 2)
                        )
                    }else{
                        parentAction.run()
                    }
                }
            }
            // Stores the fetched invite on the deep-link context before invoking the optional
            // parent action, so the action can read it.
            13 ->{
                (target as DeepLinkContext).also {
                    val parentAction = argument as MNAction?
                    it.inviteData = result as InviteData
                    MNCallback.safeInvoke(parentAction)
                }
            }
            // Failure path for the invite fetch: it clears the stored invite token before passing
            // the CommandError to the optional failure consumer.
            14 ->{
                (target as DeepLinkContext).also {
                    val onFail = argument as MNConsumer<Any?>?
                    it.clearInviteToken()
                    MNCallback.safeInvoke(onFail, result as CommandError)
                }
            }
            // Opens the share card with the fetched referral link from the handler's view context,
            // then signals success on the deep-link context given as argument.
            15 ->{
                (target as SubscriptionHandler).also {
                    val data = result as ReferralLinkData
                    AppUtil.launchShareCard(it.viewContext, data.referralLink)
                    (argument as DeepLinkContext).signalSuccess()
                }
            }
            // The loading dialog is closed in every case. The stored Throwable reaches the
            // consumer only when the result is false.
            16 -> {
                (target as MNConsumer<Any?>).also {
                    val data = argument as Throwable
                    val showPopup = result as Boolean
                    LoadingDialog.close()
                    if(!showPopup){
                        MNCallback.safeInvoke(it, data)
                    }
                }
            }
            // Keeps only generated segments whose member count is at least minMembers, and a null
            // minimum counts as 0, which keeps all of them. With minMembers 3 and segments of 2, 3
            // and 5 members, the last two remain. The same ListData object is changed and passed
            // on.
            17 -> {
                (target as MNConsumer<Any?>).also {
                    val minMembers = argument as Int?
                    val data = result as ListData<GeneratedSegmentData>
                    val filteredItems = data.items.filter { item -> item.members.size >= (minMembers ?: 0) }
                    data.items = filteredItems
                    it.accept(data)
                }
            }
            // Branches 18 to 20 delegate to static handlers on the video source and presence
            // models with the stored consumer.
            18 -> VideoSource.onFetchError(target as VideoSource, argument as MNConsumer<Any?>, result as CommandError)
            19 -> LiveSpacePresence.onMembersFetched(target as LiveSpacePresence, argument as MNConsumer<Any?>, result as List<*>)
            20 -> MemberPresence.onMembersFetched(target as MemberPresence, argument as MNConsumer<Any?>, result as ListData<*>)
            // The result here is the success consumer, and argument holds the optional query
            // options. Both MemberCallback instances wrap that same consumer, told apart by tags 0
            // and 1. The call passes the fixed values 1 and 10 and two nulls.
            21 -> {
                (target as AboutFlexSpaceFragment).also {
                    val options = argument as MemberQueryOptions?
                    val onSuccess = result as MNConsumer<Any?>
                    NetworkPresenter.getSpaceAllMembers(
                            it,
                            it.space.id,
                            1,
                            10,
                            options,
                            null,
                            null,
                            MemberCallback(it, onSuccess, 0),
                            MemberCallback(it, onSuccess, 1)
                    )
                }
            }
            // Handles the buy click for a plan. If the stored credentials already mark a bundle as
            // selected and this plan's id differs from the stored plan's id, a confirmation dialog
            // is shown first.
            22 -> {
                (target as PlanData).also {
                    (argument as DiscoveryCardAdapter.BundleViewHolder).also { holder ->
                        (result as BundleData).also { bundle ->
                            Timber.d("Buy Button Clicked")
                            if(ExternalOnboarding.getUserCredentials().isBundleSelected && it.id != ExternalOnboarding.getUserCredentials().plan.id){
                                // Cancel routes to ClickHandler tag 1 on the holder. Confirm
                                // routes to BuyBundleResultCallback tag 6, which carries the
                                // holder, the bundle and this plan.
                                DialogUtil.showInfo(R.string.new_plan_selection_restart_membership,
                                        negativeAction = ActionWithTitle(R.string.cancel, ClickHandler(holder, 1)),
                                        positiveAction = ActionWithTitle(R.string.confirm, BuyBundleResultCallback(holder, bundle, 6, it))
                                )
                            }else{
                                // Buys at once when no bundle is selected yet or the same plan is
                                // chosen again, and completion goes to ClickHandler tag 2.
                                holder.buyBundle(bundle, it, ClickHandler(holder, 2))
                            }
                        }
                    }
                }
            }
            // Finishes the purchase for the bundle stored as argument; the incoming result is not
            // read.
            23 -> {
                (target as DiscoveryCardAdapter.BundleViewHolder).also {
                    (argument as BundleData).also { bundle ->
                        it.completePurchase(bundle)
                    }
                }
            }
            // Branches 24 and 25 delegate to static handlers with the stored post card or
            // consumer.
            24 -> CardContentPopulator.processMoreMenuResult(target as CardContentPopulator, argument as PostCard, result as MoreMenuResult)
            25 -> Conversation.onConversationFetched(target as Conversation, argument as MNConsumer<Any?>, result as ConversationData)
            // Builds a new payload from the fetched message. Only isNewMessage is carried over
            // from the original payload held in argument.
            26 -> {
                (target as MNConsumer<Any?>).also {
                    val newMessageData = argument as ChatMessagePayload
                    it.accept(ChatMessagePayload(
                        message = result as ChatMessageData,
                        isNewMessage = newMessageData.isNewMessage
                    ))
                }
            }
            // Builds a conversation from the fetched data with fresh service instances and
            // attaches the go-to-message data held in target.
            27 -> {
                (target as Conversation.GoToMessageData).also {
                    val onSuccess = argument as MNConsumer<Any?>
                    val conversationData = result as ConversationData
                    val conversation = Conversation.create(
                        conversationData,
                        GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                        GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
                    )
                    conversation.setGoToMessageData(it)
                    // It is registered before the consumer receives it, so a lookup made by the
                    // consumer can find it.
                    Conversations.registerConversation(conversation)
                    onSuccess.accept(conversation)
                }
            }
            // Acts on the chosen more-menu option string. Any string other than these three does
            // nothing. Mute passes CallbackDispatcher tag 16 with the title component so the
            // header can react.
            28 -> {
                (target as BaseConversationDetailFragment).also {
                    val titleComponent = argument as TitleComponent
                    val chatMoreMenuOptions = result as String
                    when(chatMoreMenuOptions){
                        "BLOCK" -> FragmentNavigator.handleBackPressed()
                        "ARCHIVE" -> it.conversation.archive(it, ChatFragmentCallback(it, 2))
                        "MUTE" -> it.conversation.toggleMute(it, CallbackDispatcher(it, titleComponent, 16))
                    }
                }
            }
            else -> {
                (target as BaseConversationDetailFragment).also {
                    // Shows the more menu matching the first true check, in the order single-user,
                    // group, all-member, thread. If none match, or a single-user conversation has
                    // no paired member, nothing is shown.
                    val consumer = argument as MNConsumer<Any?>
                    if(it.conversation.isSingleUser){
                        it.conversation.pairedMember?.let { pairedMember ->
                            DialogUtil.showPairConversationMoreMenu(
                                    person = Person.create(pairedMember),
                                    conversationId = it.viewModel.conversationId,
                                    isConversationMuted = it.conversation.isMuted,
                                    callback = consumer
                            )
                        }
                    }else if(it.conversation.isGroupChat){
                        DialogUtil.showGroupConversationMoreMenu(
                                conversationId = it.viewModel.conversationId,
                                isConversationMuted = it.conversation.isMuted,
                                callback = consumer
                        )
                    }else if(it.conversation.isAllMemberChat){
                        DialogUtil.showAllMemberChatConversationMoreMenu(
                                conversationId = it.viewModel.conversationId,
                                isConversationMuted = it.conversation.isMuted,
                                callback = consumer
                        )
                    }else if(it.conversation.isThread){
                        DialogUtil.showThreadConversationMoreMenu(
                                conversationId = it.viewModel.conversationId,
                                isConversationMuted = it.conversation.isMuted,
                                callback = consumer
                        )
                    }
                }
            }
        }
    }

}
