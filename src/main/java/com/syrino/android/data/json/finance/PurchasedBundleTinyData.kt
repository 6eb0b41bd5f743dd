package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName

/** A bundle the user bought, with the avatars of its spaces; external when bought outside the network. */
class PurchasedBundleTinyData(
    id: Long,
    name: String,
    @SerializedName("avatar_urls") val avatarUrls: MutableList<String>,
    @SerializedName("external") val external: Boolean,
    @SerializedName("is_past_due") val isPastDue: Boolean,
) : BundleThinData(id, name)
