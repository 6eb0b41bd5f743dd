/*
 * Gson payload pairing a user id with a space id.
 */
package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName

data class UserJoinedSpaceEventData(@SerializedName("user_id") val userId: Long, @SerializedName("space_id") val spaceId: Long)
