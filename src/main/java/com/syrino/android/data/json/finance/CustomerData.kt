package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The member as the payment provider knows them; an empty one has no id. */
data class CustomerData(@SerializedName("id") val id: String = "") : Serializable
