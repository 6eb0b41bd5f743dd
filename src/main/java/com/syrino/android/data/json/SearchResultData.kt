/*
 * Holds one search hit as Gson reads it. The type string goes with whichever of the nullable
 * space, member, post, event, comment, link or bundle fields is filled.
 * BundleThinData.toHackSearchResult builds these with only the type and the bundle set.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.SearchResultEventData
import com.syrino.android.features.midetec.api.FlexSpaceMicroData
import com.syrino.android.data.json.finance.BundleThinData

/** An item found on the server, of the given type, which names the one of its items that it carries. */
class SearchResultData(
    @SerializedName("type") val type: String,
    @SerializedName("space") val space: FlexSpaceMicroData?,
    @SerializedName("member") val member: PersonTinyData? = null,
    @SerializedName("post") val post: PostData? = null,
    @SerializedName("event") val event: SearchResultEventData? = null,
    @SerializedName("comment") val comment: SearchResultCommentModel.Data? = null,
    @SerializedName("link") val link: LinkData? = null,
    @SerializedName("bundle") val bundle: BundleThinData? = null,
) {
    /**
     * Wraps the space's micro data in a FlexSpace, and gives null when the result has no space, as
     * for the bundle results built with a null space.
     */
    fun toSpace(): OwnableSpace? = space?.let(::FlexSpace)
}
