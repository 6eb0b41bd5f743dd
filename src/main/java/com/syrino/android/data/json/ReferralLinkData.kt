package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A link that invites others in the user's name. */
data class ReferralLinkData(@SerializedName("referral_link") val referralLink: String)
