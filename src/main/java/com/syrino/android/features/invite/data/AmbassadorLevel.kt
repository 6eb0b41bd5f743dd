/*
 * An ambassador level's id and whether it is achieved, read from JSON.
 */
package com.syrino.android.features.invite.data

import com.google.gson.annotations.SerializedName

class AmbassadorLevel(
    @SerializedName("id") val id: Long,
    @SerializedName("achieved") val isAchieved: Boolean,
)
