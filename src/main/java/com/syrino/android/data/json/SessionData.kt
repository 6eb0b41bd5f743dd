package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

data class SessionData(
    @SerializedName("token") val token: String,
    @SerializedName("user_id") val userId: Long,
)
