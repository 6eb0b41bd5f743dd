package com.syrino.android.data.json.user

import com.google.gson.annotations.SerializedName

/** The realtime update that the hosts have answered the user's request to join. */
data class InviteRequestUpdateData(
    @SerializedName("is_paid_host_approval") val isPaidHostApproval: Boolean = false,
    @SerializedName("is_private_host_approval") val isPrivateHostApproval: Boolean = false,
)
