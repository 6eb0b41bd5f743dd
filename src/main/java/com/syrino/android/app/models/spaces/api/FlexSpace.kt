package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.features.midetec.api.FlexSpaceMicroData

class FlexSpace(private val data: FlexSpaceMicroData) : FeatureFlagContainer by data, OwnableSpace {
    override val id: Long get() = data.id
    val collectionId: Long get() = data.collectionId
    override val name: String get() = data.name
    override val darkAvatarUrl: String get() = data.darkAvatarUrl
    val lastVisitedFeatureId: Long? get() = data.lastVisitedFeatureId

    fun isMember(): Boolean = data.isMember
}
