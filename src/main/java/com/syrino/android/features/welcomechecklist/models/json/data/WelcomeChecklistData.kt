package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PostData
import com.syrino.android.features.midetec.api.FlexSpaceMicroData

/** A page of the welcome checklist, with the totals of the whole list. */
data class WelcomeChecklistData(
    @SerializedName("items") val items: List<WelcomeChecklistItemData>,
    @SerializedName("total_count") val totalCount: Int,
    @SerializedName("total_completed_count") val totalCompletedCount: Int,
)

/** One step of the welcome checklist: a post to read, a space to visit, or a suggestion (the network's own, or custom). */
data class WelcomeChecklistItemData(
    @SerializedName("id") val id: String = "",
    @SerializedName("completed") val completed: Boolean = false,
    @SerializedName("post") val postData: PostData? = null,
    @SerializedName("space") val flexSpaceData: FlexSpaceMicroData? = null,
    @SerializedName("suggestion") val suggestionData: SuggestionData? = null,
    @SerializedName("custom_suggestion") val customSuggestionData: CustomSuggestionData? = null,
) {
    val isPost: Boolean get() = postData != null
    val post: PostData get() = postData!!
    val isFlexSpace: Boolean get() = flexSpaceData != null
    val flexSpace: FlexSpaceMicroData get() = flexSpaceData!!
    val isSuggestion: Boolean get() = suggestionData != null || customSuggestionData != null
    val suggestion: SuggestionData get() = customSuggestionData ?: suggestionData!!
}

/** A suggested next step, such as a space to join. */
open class SuggestionData(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("action_url") val actionUrl: String? = null,
)

/** A suggestion that the network's hosts wrote themselves. */
class CustomSuggestionData : SuggestionData()

/** A realtime change of one item, with the checklist's new totals. */
data class WelcomeChecklistItemUpdateData(
    @SerializedName("id") val id: String,
    @SerializedName("completed") val completed: Boolean,
    @SerializedName("total_count") val totalCount: Int,
    @SerializedName("total_completed_count") val totalCompletedCount: Int,
)
