package com.syrino.android.features.customfields.models

import com.google.gson.annotations.SerializedName

/** A profile field that the network defines, with the member's value. */
data class CustomField(@SerializedName("id") val id: Long, @SerializedName("title") val title: String, @SerializedName("value") val value: String? = null)
