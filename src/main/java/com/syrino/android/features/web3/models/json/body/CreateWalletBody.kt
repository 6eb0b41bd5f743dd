package com.syrino.android.features.web3.models.json.body

import com.google.gson.annotations.SerializedName

/** The wallet to add to the member's wallets, by its address. */
data class CreateWalletBody(@SerializedName("address") val address: String)
