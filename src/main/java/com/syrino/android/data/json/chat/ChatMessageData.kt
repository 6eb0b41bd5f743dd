/*
 * Gson model of one chat message, where -1 and empty-string defaults mark values missing from the
 * JSON. Its getters derive the sender, reply state and the message's age. The age comes from
 * parsing the ISO-8601 createdAt string against TimeWizard's local time. exceedsSeparatorThreshold
 * compares two messages' ages against AppConfig.chatSeparatorSeconds.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toFancyString
import com.syrino.android.extensions.parseAsISO8601
import kotlin.math.abs

/**
 * This silences the deprecation warnings raised by using hasOverflow inside this class.
 */
@Suppress("DEPRECATION")
data class ChatMessageData(
  @SerializedName("id") @JvmField var id: Long = -1,
  @SerializedName("conversation_id") @JvmField var conversationId: Long = -1,
  @SerializedName("created_at") @JvmField var createdAt: String = "",
  @SerializedName("user") @JvmField var user: MemberData = MemberData(),
  @SerializedName("type") @JvmField var type: String = "text",
  @SerializedName("html_text") @JvmField var htmlText: String = "",
  @SerializedName("link") @JvmField var link: String = "",
  @SerializedName("file_name") @JvmField var fileName: String = "",
  @SerializedName("image_url") @JvmField var thumbnailUrl: String = "",
  @SerializedName("overflow") @JvmField var overflow: Boolean = false,
  @Deprecated("This field is kept for Threads backwards compatibility. Use only when threads feature flag is off.")
  @SerializedName("has_overflow") @JvmField var hasOverflow: Boolean = false,
  @SerializedName("reply_to_id") @JvmField var replyToId: Long = -1,
  @SerializedName("reply_count") @JvmField var replyCount: Int = -1,
  @SerializedName("last_reply_at") @JvmField var lastReplyAt: String = "",
  @SerializedName("root_conversation_id") @JvmField var rootConversationId: Long = -1,
  @SerializedName("conversation_thread_id") @JvmField var conversationThreadId: Long = -1,
  @JvmField var participants: List<PersonTinyData> = emptyList(),
  @SerializedName("conversation") @JvmField var conversation: ConversationData? = null,
  @SerializedName("embedded_link") @JvmField var embeddedLink: EmbeddedLinkData? = null,
) : JsonData() {
  val creatorId: Long
    get() = user.id

  // The default replyCount of -1 counts as no replies, the same as 0.
  val hasReplies: Boolean
    get() = replyCount > 0

  override fun isEmpty(): Boolean {
    // The default id is -1, so a message whose id was never filled in counts as empty.
    return id <= -1
  }

  val isCurrentUser: Boolean
    get() = user.id == User.current().id

  // This needs createdAt to be a valid ISO-8601 timestamp. The default empty string is not one.
  val createdAtEpoch: Long
    get() = createdAt.parseAsISO8601().toEpochSecond()

  // A message created 100 seconds before local now gives 100, and future timestamps give negative
  // values.
  val ageInSeconds: Long
    get() = TimeWizard.getLocalDateTime().toEpochSecond() - createdAtEpoch

  // Because of abs, argument order does not matter. Example: ages 400 and 100 differ by 300, which
  // is true only if chatSeparatorSeconds is below 300.
  fun exceedsSeparatorThreshold(otherMessage: ChatMessageData): Boolean =
    abs(otherMessage.ageInSeconds - ageInSeconds) > AppConfig.chatSeparatorSeconds

  val hasEmbeddedLink: Boolean
    get() = embeddedLink.isNotNullNorEmpty

  // Only the id, conversation, user and type are printed, and the message text is left out.
  override fun toString(): String {
    return toFancyString(
      linkedMapOf(
        "ID" to id,
        "Conversation ID" to conversationId,
        "User" to user,
        "Type" to type
      )
    )
  }
}
