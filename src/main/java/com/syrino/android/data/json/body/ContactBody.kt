package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** A contact of the device's address book, as an invitation sends it. */
data class ContactBody(
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String,
)
