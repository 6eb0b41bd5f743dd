/*
 * Holds one matched link for the route that handles it: the getters read the pattern's named
 * segments and the link's query, giving -1 for an ID that is missing or not a number and an empty
 * string for a missing text value. The route reads what it needs, may empty the invite token, and
 * then ends the link once through signalSuccess or signalError. Both of these pass a
 * DeepLinkResult to onResult. inviteData is the only state that changes after construction.
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.InviteData

/**
 * One matched link: the named segments of its route's pattern, the rest of the path after a
 * trailing wildcard, and its query. Its route ends it with [signalSuccess] or [signalError].
 */
class DeepLinkContext(
    val originalUri: String,
    private val fields: Map<String, String>,
    val wildcardPath: String,
    private val query: Map<String, String>,
    private val onResult: (DeepLinkResult) -> Unit,
) {
    /**
     * Starts from the query's invite token, or an empty token when the query has none; it is a var
     * so that clearInviteToken can replace it.
     */
    var inviteData = InviteData(query[INVITE_TOKEN].orEmpty())

    /**
     * Each ID comes from id(): the segment "42" gives 42, while a missing segment or "abc" gives
     * -1.
     */
    val networkId: Long get() = id(DeepLinkRouter.NETWORK_ID)
    val spaceId: Long get() = id(DeepLinkRouter.SPACE_ID)
    val userId: Long get() = id(DeepLinkRouter.USER_ID)
    val postId: Long get() = id(DeepLinkRouter.POST_ID)
    val bundleId: Long get() = id(DeepLinkRouter.BUNDLE_ID)
    val commentId: Long get() = id(DeepLinkRouter.COMMENT_ID)
    val collectionId: Long get() = id(DeepLinkRouter.COLLECTION_ID)
    val announcementId: Long get() = id(DeepLinkRouter.ANNOUNCEMENT_ID)
    val notificationId: Long get() = id(DeepLinkRouter.NOTIFICATION_ID)
    val ambassadorLevelId: Long get() = id(DeepLinkRouter.AMBASSADOR_LEVEL_ID)
    /**
     * Only -1 counts as missing here, so a space segment of "0" gives true.
     */
    val hasSpaceId: Boolean get() = spaceId > -1
    val hasAmbassadorLevelId: Boolean get() = ambassadorLevelId > -1
    val tabType: String? get() = fields[DeepLinkRouter.TAB_TYPE]
    val pinnedType: String get() = fields[DeepLinkRouter.PINNED_TYPE].orEmpty()

    // The query, less the session values that must not reach a web page.
    val webSafeQueryParams: Map<String, String> get() = query - MUAT
    val searchParam: String? get() = query[SEARCH]
    val inviteTokenParamOrNull: String? get() = query[INVITE_TOKEN]
    /**
     * Reads the query, not the path's fields, with the same -1 for a missing or non-numeric value.
     */
    val ambassadorLevelIdParam: Long get() = query[DeepLinkRouter.AMBASSADOR_LEVEL_ID]?.toLongOrNull() ?: -1
    val messageIdParam: String? get() = query[MESSAGE_ID]
    val replyToIdParam: String? get() = query[REPLY_TO_ID]
    val instanceIndexParam: String get() = query[INSTANCE_INDEX].orEmpty()

    private fun id(field: String) = fields[field]?.toLongOrNull() ?: -1

    /**
     * Also true when the link names neither ID, since both read as -1.
     */
    fun spaceIdSameAsNetworkId() = spaceId == networkId

    /**
     * Example: with space 7 and network 3 this gives 7; with no space segment it gives 3.
     */
    fun spaceOrNetworkId() = if (hasSpaceId) spaceId else networkId

    fun pinnedTypeAsWelcome() = pinnedType == WELCOME

    fun getReferralTokenParamOrNull(): String? = query[REFERRAL_TOKEN]

    fun getBundleInviteTokenParam(): String = inviteTokenParamOrNull.orEmpty()

    fun hasMessageIdParam() = messageIdParam != null

    /**
     * True for "?instance_index=" with no value, even though instanceIndexParam then gives an
     * empty string.
     */
    fun hasInstanceIndexParam() = INSTANCE_INDEX in query

    fun clearInviteToken() { inviteData = InviteData("") }

    fun signalSuccess() = onResult(DeepLinkResult.success)

    /**
     * Without an argument, the error is a client error (status 400) carrying the app's deep-link
     * error text.
     */
    fun signalError(error: CommandError = CommandError.genericClientError(TechDebt.resolveString(R.string.error_deep_link))) =
        onResult(DeepLinkResult.endpointError(error))

    companion object {
        const val INSTANCE_INDEX = "instance_index"
        const val INVITE_TOKEN = "invite_token"
        const val MESSAGE_ID = "message_id"
        const val MUAT = "muat"
        const val REFERRAL_TOKEN = "referral_token"
        const val REPLY_TO_ID = "reply_to_id"
        const val SEARCH = "q"
        const val WELCOME = "welcome"
    }
}
