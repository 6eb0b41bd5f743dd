/*
 * Carries one flex space as Gson reads it from the network's JSON, each field mapped by its
 * serialized name. The position override lets it be sorted as a FlexSpaceTinyData, and
 * FeatureFlagContainer's flag questions are answered from the enabledFeatures map.
 */
package com.syrino.android.features.midetec.api

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.data.json.FeatureData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.features.midetec.data.FlexSpaceTinyData

/** A flex space as the network lists it, seen by the signed-in user. */
data class FlexSpaceMicroData(
    @SerializedName("id") val id: Long,
    @SerializedName("collection_id") val collectionId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("position") override val position: Int,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("dark_avatar_url") val darkAvatarUrl: String,
    @SerializedName("color") val color: String,
    @SerializedName("is_member") val isMember: Boolean,
    @SerializedName("last_visited_feature_id") val lastVisitedFeatureId: Long?,
    @SerializedName("enabled_features") val enabledFeatures: Map<FeatureFlag, Boolean>?,
    @SerializedName("features") val features: List<FeatureData>? = null,
) : FeatureFlagContainer, FlexSpaceTinyData {
    /**
     * getOrFallback is called on the nullable map itself, so a missing map is left to that
     * extension rather than checked here.
     */
    override fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = enabledFeatures.getOrFallback(flag)
}
