package com.syrino.android.features.search.models

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A comment found by a search, its kind's badge, and who hears that it was picked. */
class SearchResultCommentModel(val tagTypeData: TagTypeData, val commentData: Data, val onItemSelected: (Any) -> Unit) :
    BaseComponentModel<SearchResultCommentModel>() {

    /** The comment: its text, its writer, and its picture or link. */
    data class Data(
        @SerializedName("text") val text: String,
        @SerializedName("user") val user: MemberData,
        @SerializedName("image_url") val imageUrl: String = "",
        @SerializedName("embedded_link") val embeddedLink: EmbeddedLinkData = EmbeddedLinkData(),
        @SerializedName("id") val id: Long = 0,
        @SerializedName("post_id") val postId: Long = 0,
    )
}
