/*
 * Builds the body that sets a checklist item's completion. create copies the item's id, dataId and
 * dataType and adds the new state, so create(item, false) marks that item not done.
 */
package com.syrino.android.features.welcomechecklist.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem

/** Marks a checklist item done or not done. */
data class WelcomeChecklistItemBody(
    @SerializedName("id") val id: String,
    @SerializedName("data_id") val dataId: Long,
    @SerializedName("data_type") val dataType: String,
    @SerializedName("completed") val completed: Boolean,
) {
    companion object {
        @JvmStatic
        fun create(item: WelcomeChecklistItem, completed: Boolean) = WelcomeChecklistItemBody(item.id, item.dataId, item.dataType, completed)
    }
}
