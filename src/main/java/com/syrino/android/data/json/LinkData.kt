package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A network's custom link. */
data class LinkData(
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String,
) {
    /** The link's name, as a search result titles it. */
    val title: String get() = name

    /** Where the link leads, as a search result opens it. */
    val link: String get() = url
}
