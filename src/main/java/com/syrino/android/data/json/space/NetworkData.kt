package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.FeedFeatureData
import com.syrino.android.data.json.FeatureData
import com.syrino.android.data.json.LinkData
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.midetec.api.FlexSpaceMicroData

/** A network as the server sends it to its signed-in user; the list of networks has id and name only. */
data class NetworkData(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("light_avatar_url") val lightAvatarUrl: String,
    @SerializedName("brand_banner_on_color_url") val brandBannerOnColorUrl: String,
    @SerializedName("can_go_live") val canGoLive: Boolean,
    @SerializedName("is_host") val isHost: Boolean,
    @SerializedName("enabled_features") val enabledFeatures: Map<FeatureFlag, Boolean>?,
    @SerializedName("features") val features: List<FeatureData>,
    @SerializedName("collections") val collections: List<FlexSpaceCollection>,
    @SerializedName("links") val links: List<LinkData>,
    @SerializedName("theme_color") val themeColor: String,
    @SerializedName("green_room") val greenRoom: FlexSpaceMicroData?,
    @SerializedName("sso") val sso: SsoData? = null,
    @SerializedName("segment_silo_name") val segmentSiloName: String? = null,
    @SerializedName("transitional_features") val transitionalFeatures: Map<TransitionalFeatureFlag, Boolean>? = null,
    @SerializedName("feed_feature") val feedFeature: FeedFeatureData? = null,
    @SerializedName("digital_plans_purchasable") val digitalPlansPurchasable: Boolean = false,
)

/** What a network's single sign-on keeps from the members' own editing. */
data class SsoData(
    @SerializedName("avatar_locked") val avatarLocked: Boolean,
    @SerializedName("mini_bio_locked") val miniBioLocked: Boolean,
    @SerializedName("use_internal_browser") val useInternalBrowser: Boolean = false,
    @SerializedName("authentication_url") val authenticationUrl: String = "",
)
