package com.syrino.android.features.midetec.api

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.extensions.getOrFallback

/** A collection of flex spaces; mideTec holds the spaces that the network lists in it. */
data class FlexSpaceCollection(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("position") val position: Int,
    @SerializedName("visible_to_members") val visibleToMembers: Boolean,
    @SerializedName("joined_space_count") val joinedSpaceCount: Int,
    @SerializedName("spaces") val mideTec: List<FlexSpaceMicroData>,
    @SerializedName("enabled_features") val enabledFeatures: Map<FeatureFlag, Boolean>?,
) : FeatureFlagContainer {
    val userHasJoinedAnySpace: Boolean get() = joinedSpaceCount > 0

    /** Joined spaces of the collection that the listing leaves out. */
    val remainingSpacesLeftToDisplay: Int get() = joinedSpaceCount - mideTec.count { it.isMember }

    val allJoinedSpacesDisplayed: Boolean get() = remainingSpacesLeftToDisplay <= 0

    fun isVisibleToMembers(): Boolean = visibleToMembers

    override fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = enabledFeatures.getOrFallback(flag)
}
