package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A member's crypto wallet, by its address; an empty one has none. */
data class Wallet(@SerializedName("address") val address: String = "") : Serializable
