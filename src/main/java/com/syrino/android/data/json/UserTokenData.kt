package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A session that the server gave: its token, and whose it is. */
data class UserTokenData(
    @SerializedName("token") val tokenString: String,
    @SerializedName("user_id") val userId: Long,
)
