/*
 * Sends the app's calls to the API server, each through request(). request() builds an OkHttp call
 * from AppConfig.apiBaseUrl plus a path, and sends a Gson-encoded body except on GET. It adds the
 * bearer token of the network it is given, runs the call on the IO dispatcher, and decodes the
 * answer into the Type passed in, or throws CommandError. inNetwork puts "networks/<current id>/"
 * in front of a path and uses that network's token. Suspend functions are meant for coroutines.
 * The overloads that take a LifecycleOwner, SubscriptionHandler or fragment wrap those calls with
 * launchRequest, so their callbacks run later on the main thread while the owner lives. Every call
 * shares one OkHttpClient and one Gson.
 */
package com.syrino.android.app.network

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.navigation.FragmentNavigator
import app.listeners.PastSubscriptionsLoadJob
import app.listeners.PurchasesLoadHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syrino.android.features.web3.models.json.Wallet
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.HashtagData
import com.syrino.android.data.json.MemberRoleData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PlaceData
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveUsageData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.aboutmegenerator.service.AboutMeQuestionData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Announcement
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.syrino.android.data.json.space.SegmentData
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.Type

/** The app's requests to the API server: JSON over HTTP, answered on the caller's context or thrown as CommandError. */
object NetworkPresenter {
    /**
     * A single client for every call, so all requests share OkHttp's connection pool and threads.
     */
    private val client = OkHttpClient()
    /**
     * Used both to encode request bodies and to decode answers; generic answers pass a TypeToken's
     * type so that Gson knows the element class.
     */
    private val gson = Gson()

    /**
     * A null network ID means no Authorization header is sent; the query is percent-encoded, so "a
     * b" is sent as "a%20b".
     */
    suspend fun getNetworks(query: String = ""): List<NetworkData> =
        request("GET", "networks?query=${Uri.encode(query)}", null, object : TypeToken<List<NetworkData>>() {}.type)

    /** The sign-in stand-in: the server's session for the network's signed-in user. */
    suspend fun signIn(networkId: Long): UserTokenData =
        request("POST", "networks/$networkId/sessions", null, UserTokenData::class.java)

    /** The session of the network's member with that email and password; the server refuses others. */
    suspend fun signIn(networkId: Long, email: String, password: String): UserTokenData =
        request("POST", "networks/$networkId/sessions", null, UserTokenData::class.java, mapOf("email" to email, "password" to password))

    /**
     * Sent without a token, because the network ID passed to request() is null.
     */
    suspend fun createNetwork(name: String): NetworkData = request("POST", "networks", null, NetworkData::class.java, mapOf("name" to name))

    /**
     * inNetwork takes the network from Network.current() when the call runs, not from the bundle.
     */
    suspend fun cancelMembershipProgress(bundleId: Long): JsonObject = inNetwork("DELETE", "bundles/$bundleId/progress", JsonObject::class.java)

    /** Ends the user's session in the current network. */
    suspend fun signOut(): JsonObject = inNetwork("DELETE", "session", JsonObject::class.java)

    /** Makes the user a member of the network, and gives their session. */
    suspend fun signUp(networkId: Long, firstName: String, lastName: String, email: String, password: String): UserTokenData =
        request("POST", "networks/$networkId/users", null, UserTokenData::class.java,
            mapOf("first_name" to firstName, "last_name" to lastName, "email" to email, "password" to password))

    /**
     * The anonymous TypeToken subclass keeps ListData's element type; a plain ListData class would
     * let Gson build untyped maps for the items.
     */
    suspend fun getNotificationSettings(): ListData<NotificationSettingsData> =
        inNetwork("GET", "notification_settings", object : TypeToken<ListData<NotificationSettingsData>>() {}.type)

    /**
     * Sends {"value": true} or {"value": false} as the PUT body.
     */
    suspend fun updateNotificationSetting(id: String, value: Boolean): NotificationSettingsData =
        inNetwork("PUT", "notification_settings/$id", NotificationSettingsData::class.java, mapOf("value" to value))

    /** Turns the space's notifications on or off for the user. */
    fun updateSpaceNotificationSetting(owner: LifecycleOwner, spaceId: Long, enabled: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        owner.launchRequest({ inNetwork<JsonObject>("PUT", "spaces/$spaceId/notification_setting", JsonObject::class.java, mapOf("value" to enabled)) },
            { onSuccess.run() }, onError::accept)

    /** Moves the user's subscription to the bundle onto its other plan. */
    fun changeBundlePlan(owner: LifecycleOwner, bundleId: Long, planId: Long, onSuccess: MNAction, onError: MNConsumer<Any?>) =
        owner.launchRequest({ inNetwork<JsonObject>("PUT", "bundles/$bundleId/plan", JsonObject::class.java, mapOf("plan_id" to planId)) },
            { onSuccess.run() }, onError::accept)

    /** The member's connected wallets. */
    suspend fun getWallets(): List<Wallet> = inNetwork("GET", "wallets", object : TypeToken<List<Wallet>>() {}.type)

    /** Buys the bundle's plan with the wallet; the billing stand-in answers that nothing was paid. */
    suspend fun buyBundle(bundleId: Long, planId: Long, wallet: Wallet): JsonObject =
        inNetwork("POST", "bundles/$bundleId/purchases", JsonObject::class.java, mapOf("plan_id" to planId, "wallet_address" to wallet.address))

    /** Asks the server to email the address the networks it is a member of. */
    suspend fun requestNetworkList(email: String): JsonObject =
        request("POST", "network_list_requests", null, JsonObject::class.java, mapOf("email" to email))

    /**
     * Passes the network's own ID, so the token of that network is attached when AppSession has
     * one, even if it is not the current network.
     */
    suspend fun getNetwork(networkId: Long): NetworkData =
        request("GET", "networks/$networkId", networkId, NetworkData::class.java)

    /**
     * Same token rule as getNetwork; "me" in the path is resolved by whichever token is attached.
     */
    suspend fun getCurrentUser(networkId: Long): UserData =
        request("GET", "networks/$networkId/users/me", networkId, UserData::class.java)

    /**
     * Works on any network, not only the current one, with that network's token.
     */
    suspend fun getUser(networkId: Long, userId: Long): UserData =
        request("GET", "networks/$networkId/users/$userId", networkId, UserData::class.java)

    /** A page of the network's segments whose title holds the query. */
    @JvmStatic
    fun getSegments(handler: SubscriptionHandler, page: Int, perPage: Int, query: String, onSuccess: MNConsumer<in ListData<SegmentData>>, onError: MNConsumer<in CommandError>) =
        handler.request({ inNetwork<ListData<SegmentData>>("GET", "segments?page=$page&per_page=$perPage&query=${Uri.encode(query)}",
            object : TypeToken<ListData<SegmentData>>() {}.type) }, onSuccess, onError)

    /**
     * Reads the current network's live usage through inNetwork.
     */
    suspend fun getLiveUsage(): LiveUsageData = inNetwork("GET", "live/usage", LiveUsageData::class.java)

    /** Starts a live broadcast in the space; the server answers with its meeting. */
    suspend fun startLive(spaceId: Long, title: String, record: Boolean, notifyMembers: Boolean): ChimeMeetingData =
        inNetwork("POST", "spaces/$spaceId/live", ChimeMeetingData::class.java, mapOf("title" to title, "record" to record, "notify_members" to notifyMembers))

    /**
     * POST with no body, so request() sends "{}".
     */
    suspend fun finishLive(liveSpaceId: Long): LiveSpaceData = inNetwork("POST", "live/$liveSpaceId/finish", LiveSpaceData::class.java)

    /** A page of the user's welcome checklist, with its totals. */
    fun fetchWelcomeChecklist(handler: SubscriptionHandler, page: Int, perPage: Int, onSuccess: (WelcomeChecklistData) -> Unit, onError: (CommandError) -> Unit) =
        handler.request({ inNetwork<WelcomeChecklistData>("GET", "welcome_checklist?page=$page&per_page=$perPage", WelcomeChecklistData::class.java) },
            MNConsumer(onSuccess), MNConsumer(onError))

    /**
     * The body object is encoded whole by Gson, and its id is also put into the path.
     */
    fun updateWelcomeChecklistItemProgress(handler: SubscriptionHandler, body: WelcomeChecklistItemBody, onSuccess: (JsonObject) -> Unit, onError: (CommandError) -> Unit) =
        handler.request({ inNetwork<JsonObject>("POST", "welcome_checklist/items/${body.id}/progress", JsonObject::class.java, body) },
            MNConsumer(onSuccess), MNConsumer(onError))

    /** What the user and the member have in common, in words. */
    suspend fun getMemberSimilarities(memberId: Long): String =
        inNetwork<Map<String, String>>("GET", "members/$memberId/similarities", object : TypeToken<Map<String, String>>() {}.type).getValue("text")

    /** A page of the events that the member hosts, soonest first. */
    suspend fun getMemberEvents(memberId: Long, page: Int, perPage: Int, upcomingOnly: Boolean = false): ListData<EventData> =
        inNetwork("GET", "members/$memberId/events?page=$page&per_page=$perPage&upcoming=$upcomingOnly", object : TypeToken<ListData<EventData>>() {}.type)

    /** Saves the profile's fields given, under their wire names. */
    suspend fun updateCurrentUser(fields: Map<String, Any?>): UserData = inNetwork("PUT", "users/me", UserData::class.java, fields)

    /**
     * URLEncoder uses form encoding, unlike Uri.encode used elsewhere here: "New York" goes out as
     * "New+York" rather than "New%20York".
     */
    suspend fun searchPlaces(query: String): List<PlaceData> =
        inNetwork("GET", "places?query=${java.net.URLEncoder.encode(query, "UTF-8")}", object : TypeToken<List<PlaceData>>() {}.type)

    /**
     * placeId goes into the path exactly as given, without encoding.
     */
    suspend fun getPlace(placeId: String): PlaceData = inNetwork("GET", "places/$placeId", PlaceData::class.java)

    /**
     * Decoded as a list through TypeToken, so each entry becomes an AboutMeQuestionData.
     */
    suspend fun getAboutMeQuestions(): List<AboutMeQuestionData> =
        inNetwork("GET", "about_me/questions", object : TypeToken<List<AboutMeQuestionData>>() {}.type)

    /**
     * Takes the network explicitly rather than reading the current one.
     */
    suspend fun getIndicators(networkId: Long): List<Indicators> =
        request("GET", "networks/$networkId/indicators", networkId, object : TypeToken<List<Indicators>>() {}.type)

    /** A page of the signed-in user's notifications in the network, newest first. */
    suspend fun getNotifications(networkId: Long, page: Int, perPage: Int): ListData<NotificationData> =
        request("GET", "networks/$networkId/notifications?page=$page&per_page=$perPage", networkId,
            object : TypeToken<ListData<NotificationData>>() {}.type)

    /**
     * No body, so "{}" is posted.
     */
    suspend fun markAllNotificationsAsRead(networkId: Long): JsonObject =
        request("POST", "networks/$networkId/notifications/read", networkId, JsonObject::class.java)

    /**
     * Both IDs go into the path; the network's token is attached.
     */
    suspend fun markNotificationAsRead(networkId: Long, notificationId: Long): JsonObject =
        request("POST", "networks/$networkId/notifications/$notificationId/read", networkId, JsonObject::class.java)

    /**
     * The suspend form; the overload below calls it with the current network.
     */
    suspend fun getPaymentsSummary(networkId: Long): PaymentsSummaryData =
        request("GET", "networks/$networkId/payments/summary", networkId, PaymentsSummaryData::class.java)

    /** The user's bundles bought in the way given: one_time, free, token_gated, other, pending, or upcoming for those charged next. */
    suspend fun getPurchases(networkId: Long, type: String): ListData<PurchasedBundleTinyData> =
        request("GET", "networks/$networkId/payments/purchases?type=$type", networkId,
            object : TypeToken<ListData<PurchasedBundleTinyData>>() {}.type)

    /** The user's subscriptions with the status given: active or past. */
    suspend fun getSubscriptions(networkId: Long, status: String): ListData<SubscriptionData> =
        request("GET", "networks/$networkId/payments/subscriptions?status=$status", networkId,
            object : TypeToken<ListData<SubscriptionData>>() {}.type)

    /**
     * page and per_page go into the query as given, with no checks on their range.
     */
    suspend fun getBundleProducts(networkId: Long, bundleId: Long, page: Int, perPage: Int): ListData<SearchResultData> =
        request("GET", "networks/$networkId/bundles/$bundleId/products?page=$page&per_page=$perPage", networkId,
            object : TypeToken<ListData<SearchResultData>>() {}.type)

    /**
     * Network.current() is read inside the launched coroutine, so the network is the one that is
     * current when the request starts.
     */
    fun getPaymentsSummary(owner: LifecycleOwner, onSuccess: (PaymentsSummaryData) -> Unit, onError: (CommandError) -> Unit) =
        owner.launchRequest({ getPaymentsSummary(Network.current().id) }, onSuccess, onError)

    /**
     * Same pattern as getPaymentsSummary: the current network is read when the coroutine runs.
     */
    fun getBundleProducts(
        owner: LifecycleOwner, bundleId: Long, page: Int, perPage: Int,
        onSuccess: (ListData<SearchResultData>) -> Unit, onError: (CommandError) -> Unit,
    ) = owner.launchRequest({ getBundleProducts(Network.current().id, bundleId, page, perPage) }, onSuccess, onError)

    /**
     * Each of these wrappers pairs one type or status string with its own kind number, from 0 to
     * 6, which loadPurchases hands to PurchasesLoadHandler; "upcoming" goes with 0.
     */
    fun getUpcomingCharges(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        fragment.loadPurchases({ getPurchases(Network.current().id, "upcoming") }, 0, onSuccess, onError)

    fun getPurchases(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        fragment.loadPurchases({ getPurchases(Network.current().id, "one_time") }, 1, onSuccess, onError)

    /**
     * Unlike its neighbours, it reads the subscriptions endpoint with status "active" instead of
     * the purchases endpoint.
     */
    fun getSubscriptions(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        fragment.loadPurchases({ getSubscriptions(Network.current().id, "active") }, 2, onSuccess, onError)

    fun getFree(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        fragment.loadPurchases({ getPurchases(Network.current().id, "free") }, 3, onSuccess, onError)

    fun getTokenGated(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        fragment.loadPurchases({ getPurchases(Network.current().id, "token_gated") }, 4, onSuccess, onError)

    fun getOtherPurchases(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        fragment.loadPurchases({ getPurchases(Network.current().id, "other") }, 5, onSuccess, onError)

    fun getPendingBundles(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        fragment.loadPurchases({ getPurchases(Network.current().id, "pending") }, 6, onSuccess, onError)

    /**
     * Does not go through loadPurchases; PastSubscriptionsLoadJob does the loading, and the rows
     * it gives are copied into a new ArrayList before reaching onSuccess.
     */
    suspend fun getPastSubscriptions(fragment: SettingsPurchasesListFragment, onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit) =
        PastSubscriptionsLoadJob(MNConsumer { onError(it) }, fragment, MNConsumer { onSuccess(ArrayList(it)) }).load()

    /** Loads a page of purchases; the handler of that kind maps it to rows and notes whether more follow. */
    private fun SettingsPurchasesListFragment.loadPurchases(
        load: suspend () -> ListData<*>, kind: Int,
        onSuccess: (ArrayList<SettingsPurchase>) -> Unit, onError: (CommandError) -> Unit,
    ) = launchRequest(load, { PurchasesLoadHandler(this, MNConsumer { onSuccess(ArrayList(it)) }, kind).accept(it) }, onError)

    /**
     * The paging goes after any query the list path already has: "spaces/5/feed?sort=new" becomes
     * "spaces/5/feed?sort=new&page=2&per_page=20", and "feed" becomes "feed?page=2&per_page=20".
     */
    suspend fun getFeed(list: String, page: Int, perPage: Int): ListData<FeedData> =
        inNetwork("GET", "$list${if ('?' in list) '&' else '?'}page=$page&per_page=$perPage", object : TypeToken<ListData<FeedData>>() {}.type)

    /**
     * Reads the post in the current network.
     */
    suspend fun getPost(postId: Long): PostData = inNetwork("GET", "posts/$postId", PostData::class.java)

    /**
     * The flag only chooses the verb on the same path: true sends POST and false sends DELETE; the
     * answer is the updated post.
     */
    suspend fun setCheer(postId: Long, cheer: Boolean): PostData =
        inNetwork(if (cheer) "POST" else "DELETE", "posts/$postId/cheers", PostData::class.java)

    /**
     * Same pattern as setCheer, on the saves path.
     */
    suspend fun setBookmark(postId: Long, saved: Boolean): PostData =
        inNetwork(if (saved) "POST" else "DELETE", "posts/$postId/saves", PostData::class.java)

    /** Hides the post from the user for the reason given, or (with enabled false) takes that back. */
    suspend fun blacklistPost(postId: Long, type: BlacklistTypes, enabled: Boolean): PostData =
        inNetwork("POST", "posts/$postId/blacklist", PostData::class.java, mapOf("type" to type.value, "enabled" to enabled))

    /**
     * Answers with a raw JsonObject, since no typed result is decoded.
     */
    suspend fun deletePost(postId: Long): JsonObject = inNetwork("DELETE", "posts/$postId", JsonObject::class.java)

    /** Deletes one date of an event; the event's post as it stands after. */
    suspend fun deleteEventInstance(postId: Long, instanceId: Long): PostData =
        inNetwork("DELETE", "posts/$postId?instance_id=$instanceId", PostData::class.java)

    /**
     * Sends {"approval_required": …} and answers with the updated post.
     */
    suspend fun updatePostCompletion(postId: Long, approvalRequired: Boolean): PostData =
        inNetwork("POST", "posts/$postId/completion", PostData::class.java, mapOf("approval_required" to approvalRequired))

    /**
     * No paging parameters are sent.
     */
    suspend fun getComments(postId: Long): ListData<CommentData> =
        inNetwork("GET", "posts/$postId/comments", object : TypeToken<ListData<CommentData>>() {}.type)

    /** The page of the replies to the parent comment that holds the target comment, or the page asked for. */
    fun getChildrenComments(
        handler: SubscriptionHandler, postId: Long, commentId: Long, parentId: Long?, page: Int?, perPage: Int?,
        onSuccess: MNConsumer<in ListData<CommentData>>, onError: MNConsumer<in CommandError>,
    ) = handler.request({
        // page and perPage are added only when given: page 2 with perPage null adds "&page=2" and
        // nothing else.
        inNetwork<ListData<CommentData>>("GET", "posts/$postId/comments?reply_to_id=$parentId&around_id=$commentId" +
            (page?.let { "&page=$it" } ?: "") + (perPage?.let { "&per_page=$it" } ?: ""), object : TypeToken<ListData<CommentData>>() {}.type)
    }, onSuccess, onError)

    /**
     * With replyToId 7 the path ends in "?reply_to_id=7"; with null it has no query, and the
     * comment is posted at the top level.
     */
    suspend fun createComment(postId: Long, replyToId: Long?, body: CommentBody): CommentData =
        inNetwork("POST", "posts/$postId/comments" + (replyToId?.let { "?reply_to_id=$it" } ?: ""), CommentData::class.java, body)

    /**
     * Updates the comment with the same body type that createComment uses.
     */
    suspend fun updateComment(commentId: Long, body: CommentBody): CommentData =
        inNetwork("PUT", "comments/$commentId", CommentData::class.java, body)

    /**
     * Only the comment's ID is needed; the post is not named.
     */
    suspend fun deleteComment(commentId: Long): JsonObject = inNetwork("DELETE", "comments/$commentId", JsonObject::class.java)

    /**
     * Every field goes into one map; the optional ones are passed as they are, null included.
     */
    suspend fun report(objectType: String, objectId: Long, reason: String? = null, targetId: Long? = null, note: String? = null): JsonObject =
        inNetwork("POST", "reports", JsonObject::class.java,
            mapOf("object_type" to objectType, "object_id" to objectId, "reason" to reason, "target_id" to targetId, "note" to note))

    /** Uploads a file, its bytes in base64. */
    suspend fun uploadAsset(fileName: String, contentType: String, base64: String, type: Class<out AssetData> = AssetData::class.java): AssetData =
        inNetwork("POST", "assets", type, mapOf("file_name" to fileName, "content_type" to contentType, "data" to base64))

    /**
     * Reads the event in the current network.
     */
    suspend fun getEvent(eventId: Long): EventData = inNetwork("GET", "events/$eventId", EventData::class.java)

    /**
     * The date is chosen by its position (index) in the path, not by an instance ID.
     */
    suspend fun getEventInstance(eventId: Long, index: Int): EventInstanceData =
        inNetwork("GET", "events/$eventId/instances/$index", EventInstanceData::class.java)

    /**
     * Sends the response's wire value together with the date's instance ID; the answer is the
     * updated event.
     */
    suspend fun setRsvp(eventId: Long, instanceId: Long, response: RsvpResponse): EventData =
        inNetwork("POST", "events/$eventId/rsvp", EventData::class.java, mapOf("response" to response.value, "instance_id" to instanceId))

    /** The members who gave the answer to the event's date. */
    suspend fun getRsvpMembers(eventId: Long, instanceId: Long, response: RsvpResponse): ListData<MemberData> =
        inNetwork("GET", "events/$eventId/rsvps?instance_id=$instanceId&response=${response.value}", object : TypeToken<ListData<MemberData>>() {}.type)

    /**
     * Reads the event's pass in the current network.
     */
    suspend fun getEventPass(eventId: Long): EventPassData = inNetwork("GET", "events/$eventId/pass", EventPassData::class.java)

    /**
     * POST with no body, so "{}" is sent.
     */
    suspend fun joinSpace(spaceId: Long): JsonObject = inNetwork("POST", "spaces/$spaceId/join", JsonObject::class.java)

    /** Members suggested for a prompt of the kind given (location, segment). */
    suspend fun getSuggestedMembers(kind: String): ListData<MemberData> =
        inNetwork("GET", "members/suggested?kind=$kind", object : TypeToken<ListData<MemberData>>() {}.type)

    /**
     * The suspend form; the handler overload below it runs this same call.
     */
    suspend fun getEventExportData(eventId: Long): EventExportData = inNetwork("GET", "events/$eventId/export", EventExportData::class.java)

    fun getEventExportData(handler: SubscriptionHandler, eventId: Long, onSuccess: MNConsumer<in EventExportData>, onError: MNConsumer<in CommandError>) =
        handler.request({ getEventExportData(eventId) }, onSuccess, onError)

    /** Marks the space's table of contents seen by the user. */
    fun updateSpaceTableOfContentsSeen(handler: SubscriptionHandler, spaceId: Long, onSuccess: MNConsumer<in JsonObject>, onError: MNConsumer<in CommandError>) =
        handler.request({ inNetwork<JsonObject>("POST", "spaces/$spaceId/table_of_contents_seen", JsonObject::class.java) }, onSuccess, onError)

    /** A page of the space's members of the options' type (all without options). */
    fun getSpaceAllMembers(
        handler: SubscriptionHandler, spaceId: Long, page: Int, perPage: Int, options: MemberQueryOptions?, query: String?, segmentId: Long?,
        onSuccess: MNConsumer<in ListData<MemberRoleData>>, onError: MNConsumer<in CommandError>,
    ) = handler.request({ getMembers(spaceId, options?.type ?: "all").let { ListData(it.items.drop((page - 1) * perPage).take(perPage), false) } }, onSuccess, onError)

    /**
     * Reads one conversation by its own ID.
     */
    suspend fun getConversation(conversationId: Long): ConversationData =
        inNetwork("GET", "conversations/$conversationId", ConversationData::class.java)

    /**
     * Looks up a conversation through its space, not by a conversation ID.
     */
    suspend fun getSpaceConversation(spaceId: Long): ConversationData =
        inNetwork("GET", "spaces/$spaceId/conversation", ConversationData::class.java)

    /** Rates what the assistant wrote (the interaction) as used for the object named. */
    fun rateAiInteraction(
        handler: SubscriptionHandler, interactionId: Long, sentiment: AiSentiment, objectType: String, objectId: Long?, note: String?,
        onSuccess: MNConsumer<JsonObject>, onError: MNConsumer<CommandError>,
    ) = handler.request({
        // The sentiment goes out as its enum constant's name in lower case.
        inNetwork<JsonObject>("POST", "ai_interactions/$interactionId/ratings", JsonObject::class.java,
            mapOf("sentiment" to sentiment.name.lowercase(), "object_type" to objectType, "object_id" to objectId, "note" to note))
    }, onSuccess, onError)

    /** Records the member's attempt at the lesson's quiz. */
    suspend fun submitQuizAttempt(lessonId: Long): JsonObject = inNetwork("POST", "posts/$lessonId/quiz_attempts", JsonObject::class.java)

    /** The user's conversation with the member, started if they have none. */
    suspend fun getMemberConversation(memberId: Long): ConversationData =
        inNetwork("GET", "members/$memberId/conversation", ConversationData::class.java)

    /**
     * Only the page goes into the query; page 1 is used when none is given.
     */
    suspend fun getConversationMessages(conversationId: Long, page: Int = 1): ListData<ChatMessageData> =
        inNetwork("GET", "conversations/$conversationId/messages?page=$page", object : TypeToken<ListData<ChatMessageData>>() {}.type)

    /** Marks the conversation read, archives it, toggles its mute or unmutes it ("read", "archive", "mute", "unmute") for the user. */
    suspend fun updateConversation(conversationId: Long, change: String): ConversationData =
        inNetwork("POST", "conversations/$conversationId/$change", ConversationData::class.java)

    /** The members who gave the poll's answer. */
    suspend fun getPollAnswerers(postId: Long, choiceId: Long): ListData<MemberData> =
        inNetwork("GET", "posts/$postId/poll_choices/$choiceId/answerers", object : TypeToken<ListData<MemberData>>() {}.type)

    /** Gives the user's answer to the poll. */
    suspend fun votePoll(postId: Long, choice: ChoiceBodyData): PostData = inNetwork("POST", "posts/$postId/poll_votes", PostData::class.java, choice)

    /** Moves the post to the space. */
    suspend fun movePost(postId: Long, spaceId: Long): PostData = inNetwork("POST", "posts/$postId/move", PostData::class.java, mapOf("space_id" to spaceId))

    /** The user's conversation with exactly these members, started if they have none. */
    suspend fun createConversation(memberIds: List<Long>): ConversationData =
        inNetwork("POST", "conversations", ConversationData::class.java, mapOf("member_ids" to memberIds))

    /**
     * The text goes out under the key html_text.
     */
    suspend fun sendConversationMessage(conversationId: Long, text: String): ChatMessageData =
        inNetwork("POST", "conversations/$conversationId/messages", ChatMessageData::class.java, mapOf("html_text" to text))

    /** The members of the space, or of the network without one, with their roles; "hosts" lists its hosts and moderators only. */
    suspend fun getMembers(spaceId: Long?, type: String): ListData<MemberRoleData> =
        inNetwork("GET", (spaceId?.let { "spaces/$it/" } ?: "") + "members?type=$type", object : TypeToken<ListData<MemberRoleData>>() {}.type)

    /**
     * Decoded through TypeToken, so each item becomes a HashtagData.
     */
    suspend fun getSpaceHashtags(spaceId: Long): ListData<HashtagData> =
        inNetwork("GET", "spaces/$spaceId/hashtags", object : TypeToken<ListData<HashtagData>>() {}.type)

    /**
     * POST with no body, so "{}" is sent.
     */
    suspend fun leaveSpace(spaceId: Long): JsonObject = inNetwork("POST", "spaces/$spaceId/leave", JsonObject::class.java)

    /** A page of the members of the bundle's spaces that the options ask for, with their roles. */
    fun getBundlesMembers(
        owner: LifecycleOwner, bundleId: Long, page: Int, perPage: Int, options: MemberQueryOptions,
        onSuccess: (ListData<MemberRoleData>) -> Unit, onError: (CommandError) -> Unit,
    ) = owner.launchRequest({
        // options.type goes into the query as it stands, together with the page values.
        inNetwork<ListData<MemberRoleData>>("GET", "bundles/$bundleId/members?type=${options.type}&page=$page&per_page=$perPage",
            object : TypeToken<ListData<MemberRoleData>>() {}.type)
    }, onSuccess, onError)

    /** Blocks the member: the user sees nothing more of theirs. */
    fun blacklistMember(handler: SubscriptionHandler, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        memberRelation(handler, "POST", "blacklist", memberId, onSuccess, onError)

    /**
     * Same path as blacklistMember; DELETE instead of POST.
     */
    fun unBlacklistMember(handler: SubscriptionHandler, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        memberRelation(handler, "DELETE", "blacklist", memberId, onSuccess, onError)

    /**
     * An owner that is not a SubscriptionHandler, or null, falls back to
     * FragmentNavigator.subscriptionHandler, so the request then lives as long as that handler.
     */
    fun followUser(handler: LifecycleOwner?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        memberRelation(handler as? SubscriptionHandler ?: FragmentNavigator.subscriptionHandler, "POST", "follow", memberId, onSuccess, onError)

    fun unFollowUser(handler: LifecycleOwner?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        memberRelation(handler as? SubscriptionHandler ?: FragmentNavigator.subscriptionHandler, "DELETE", "follow", memberId, onSuccess, onError)

    /** Changes how the user stands to the member; the server answers with the user, who takes it. */
    private fun memberRelation(handler: SubscriptionHandler, method: String, relation: String, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        handler.request({ inNetwork<UserData>(method, "members/$memberId/$relation", UserData::class.java) }, {
            // The current user is updated before onSuccess runs, so the callback already sees the
            // new relation.
            AppSession.currentUser.update(it)
            onSuccess.run()
        }, onError)

    /**
     * Uses the current network, read when the coroutine runs.
     */
    fun getMember(owner: LifecycleOwner, userId: Long, onSuccess: (UserData) -> Unit, onError: (CommandError) -> Unit) =
        owner.launchRequest({ getUser(Network.current().id, userId) }, onSuccess, onError)

    /**
     * Wraps the suspend getPost so the result arrives on the main thread.
     */
    fun getPost(owner: LifecycleOwner, postId: Long, onSuccess: (PostData) -> Unit, onError: (CommandError) -> Unit) =
        owner.launchRequest({ getPost(postId) }, onSuccess, onError)

    /** The space, or the network, as the server has it now. */
    fun getSpace(
        owner: LifecycleOwner, spaceId: Long, referralToken: String?, inviteToken: String?,
        onSuccess: (OwnableSpace) -> Unit, onError: (CommandError) -> Unit,
    ) = OwnableSpace.refresh(owner, spaceId, onSuccess, onError)

    /**
     * Decoded straight into Announcement through inNetwork.
     */
    fun getAnnouncement(owner: LifecycleOwner, announcementId: Long, onSuccess: (Announcement) -> Unit, onError: (CommandError) -> Unit) =
        owner.launchRequest({ inNetwork<Announcement>("GET", "announcements/$announcementId", Announcement::class.java) }, onSuccess, onError)

    /** The members that the notification is about. */
    fun getNotificationMembers(owner: LifecycleOwner, notificationId: Long, onSuccess: (ListData<MemberRoleData>) -> Unit, onError: (CommandError) -> Unit) =
        owner.launchRequest({
            // Answers with the members as a ListData of MemberRoleData.
            inNetwork<ListData<MemberRoleData>>("GET", "notifications/$notificationId/members", object : TypeToken<ListData<MemberRoleData>>() {}.type)
        }, onSuccess, onError)

    /** The link that invites others to the space, or to the network, in the user's name. */
    fun getReferralLink(handler: SubscriptionHandler, spaceId: Long, onSuccess: MNConsumer<ReferralLinkData>, onError: MNConsumer<CommandError>) =
        handler.request({ inNetwork<ReferralLinkData>("GET", "spaces/$spaceId/referral_link", ReferralLinkData::class.java) }, onSuccess, onError)

    /** A page of the members whom the user invited to the space, or to the network. */
    fun getReferredMembers(
        handler: SubscriptionHandler, userId: Long, spaceId: Long, page: Int, perPage: Int,
        onSuccess: MNConsumer<ListData<MemberRoleData>>, onError: MNConsumer<CommandError>,
    ) = handler.request({
        // The space goes into the query, while the member whose invitations are listed goes into
        // the path.
        inNetwork<ListData<MemberRoleData>>("GET", "members/$userId/referred?space_id=$spaceId&page=$page&per_page=$perPage",
            object : TypeToken<ListData<MemberRoleData>>() {}.type)
    }, onSuccess, onError)

    /**
     * Unlike getFullBundle, this one sends the network's token and runs as a callback request.
     */
    fun getBundle(
        owner: LifecycleOwner, networkId: Long, bundleId: Long, inviteToken: String,
        onSuccess: (BundleData) -> Unit, onError: (CommandError) -> Unit,
    ) = owner.launchRequest({ request<BundleData>("GET", "networks/$networkId/bundles/$bundleId?invite_token=$inviteToken", networkId, BundleData::class.java) },
        onSuccess, onError)

    /** A bundle as anyone may see it, signed in or not. */
    suspend fun getFullBundle(bundleId: Long, inviteToken: String): BundleData =
        request("GET", "bundles/$bundleId?invite_token=$inviteToken", null, BundleData::class.java)

    /** What in the network matches the query: its spaces by name. */
    suspend fun search(query: String): ListData<SearchResultData> =
        inNetwork("GET", "search?query=${Uri.encode(query)}", object : TypeToken<ListData<SearchResultData>>() {}.type)

    /**
     * Lists the user's conversations in the current network, without paging parameters.
     */
    suspend fun getConversations(): ListData<ConversationData> =
        inNetwork("GET", "conversations", object : TypeToken<ListData<ConversationData>>() {}.type)

    /**
     * Reads a live space by its own ID in the current network.
     */
    suspend fun getLiveSpace(liveSpaceId: Long): LiveSpaceData = inNetwork("GET", "live/$liveSpaceId", LiveSpaceData::class.java)

    /** A request in the current network. */
    private suspend fun <T> inNetwork(method: String, path: String, type: Type, body: Any? = null): T =
        Network.current().id.let { request(method, "networks/$it/$path", it, type, body) }

    /**
     * T is not checked against type; the caller must pass a Type that matches T. The blocking
     * execute runs on the IO dispatcher, and the result or error returns to the caller's context.
     */
    private suspend fun <T> request(method: String, path: String, networkId: Long?, type: Type, body: Any? = null): T =
        withContext(Dispatchers.IO) {
            // The URL is the base plus the path, for example base + "networks/12/posts/3". GET
            // gets no body because OkHttp refuses one for GET; any other method without a body
            // sends "{}". The token header is added only when a network ID is given and AppSession
            // has a token for it.
            val request = Request.Builder()
                .url(AppConfig.apiBaseUrl + path)
                .method(method, if (method == "GET") null else (body?.let(gson::toJson) ?: "{}").toRequestBody())
                .apply { networkId?.let(AppSession::getUserToken)?.let { header("Authorization", "Bearer $it") } }
                .build()
            // Only IOException is turned into an error here; the CommandError thrown inside passes
            // through unchanged.
            try {
                // use() closes the response, and with it the body, on every path.
                client.newCall(request).execute().use { response ->
                    val body = response.body?.string().orEmpty()
                    // Any status outside 200–299 ends here, before the body is decoded as T.
                    if (!response.isSuccessful) {
                        // Takes the "message" field of a JSON body; a body that is not JSON or has
                        // no such field falls back to the HTTP reason phrase. For example, 404
                        // with {"message":"Not found"} gives CommandError(404, "Not found").
                        val message = runCatching { JsonParser.parseString(body).asJsonObject["message"].asString }
                        throw CommandError(response.code, message.getOrDefault(response.message))
                    }
                    // The body is decoded with the caller's Type, which keeps generic arguments
                    // such as the items of ListData.
                    gson.fromJson<T>(body, type)
                }
            } catch (e: IOException) {
                // A failed connection, timeout or read ends with status 0, the value CommandError
                // uses when no answer came.
                throw CommandError(0, e.message ?: e.toString())
            }
        }
}
