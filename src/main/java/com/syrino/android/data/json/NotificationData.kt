package com.syrino.android.data.json

import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.syrino.android.models.utils.UrlUtil

/** A notification of the current user in the current network; lastActivityAt is in epoch seconds. */
data class NotificationData(
    @SerializedName("id") val id: Long,
    @SerializedName("text") val text: String,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("link") val link: String,
    @SerializedName("last_activity_at") val lastActivityAt: Long,
    @SerializedName("is_read") val isRead: Boolean,
) {
    val internalAction: InternalAction get() = InternalAction(link)

    /** Opens the notification's link: the app's own screen for a link that a route takes, else the browser. */
    class InternalAction(private val link: String) {
        fun execute(context: Fragment) = UrlUtil.handleUrl(link)
    }
}
