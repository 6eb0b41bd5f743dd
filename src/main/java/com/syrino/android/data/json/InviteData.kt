package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An invitation that a link carries: its token, and whether it lets the invitee skip the network's payment. */
data class InviteData(
    @SerializedName("token") val token: String = "",
    @SerializedName("skip_network_payment") val skipNetworkPayment: Boolean = false,
) {
    fun isEmpty() = token.isEmpty()
}
