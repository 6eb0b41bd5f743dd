/*
 * Holds a network's data in a field that only update replaces, so every getter reads the newest
 * data, while the collections are also pushed to a StateFlow for observers. The companion gives
 * the session's current and intermediate networks, which isCurrent compares against. Spaces are
 * looked up by id across all collections plus the green room. Feature flags come from two maps:
 * one read with a fallback, and one where a missing entry means off.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.R
import com.syrino.android.data.json.FeedFeatureData
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A network as loaded for the signed-in user; reloading it updates it in place. */
class Network(data: NetworkData) : FeatureFlagContainer, ThemeContext, OwnableSpace {
    /**
     * Replaced only through update, so every getter reads the latest data.
     */
    var data: NetworkData = data
        private set

    override val id: Long get() = data.id
    override val name: String get() = data.name
    override val lightAvatarUrl: String get() = data.lightAvatarUrl

    // The network has one avatar, for either mode.
    override val darkAvatarUrl: String get() = data.lightAvatarUrl
    val canCurrentUserGoLive: Boolean get() = data.canGoLive
    val features: List<Feature> get() = data.features.map(Feature::from)
    val flexSpaceCollections: List<FlexSpaceCollection> get() = data.collections
    val customLinks: List<LinkData> get() = data.links
    /**
     * A missing feed feature gives a default FeedFeatureData.
     */
    val feedFeature: FeedFeatureData get() = data.feedFeature ?: FeedFeatureData()

    /** The network's brand colours. */
    override val theme: NetworkTheme get() = NetworkTheme(data.themeColor)

    override val linkColor: MNColor get() = theme.buttonColor

    /**
     * Compares ids with the session's current network, not instances.
     */
    val isCurrent: Boolean get() = id == current().id

    val welcomeChecklist by lazy { WelcomeChecklist.create() }

    /**
     * Seeded with the collections given at construction; update keeps it in step with data.
     */
    private val flexSpaceCollectionsFlow = MutableStateFlow(data.collections)

    fun getFlexSpaceCollectionsFlow(): StateFlow<List<FlexSpaceCollection>> = flexSpaceCollectionsFlow

    /**
     * Data is set before the flow value, so when the flow emits, every getter already reads the
     * new data.
     */
    fun update(data: NetworkData) {
        this.data = data
        flexSpaceCollectionsFlow.value = data.collections
    }

    fun isHostOrModerator(): Boolean = data.isHost

    /**
     * Any sso block, whatever its fields hold, marks the network as SSO.
     */
    fun isSSO(): Boolean = data.sso != null

    /**
     * Without an sso block these give false and an empty URL.
     */
    val ssoUseInternalBrowser: Boolean get() = data.sso?.useInternalBrowser == true
    val ssoAuthenticationUrl: String get() = data.sso?.authenticationUrl.orEmpty()

    /** Whether plans can be bought in the app (the app-store stand-in's networks sell none). */
    fun canPurchaseDigitalPlans(): Boolean = data.digitalPlansPurchasable

    fun isSSOAvatarLocked(): Boolean = data.sso?.avatarLocked == true

    fun isSSOMiniBioLocked(): Boolean = data.sso?.miniBioLocked == true

    /** What the network calls its members' segments. */
    val segmentSiloName: MNString get() = data.segmentSiloName?.let(MNString::fromString) ?: MNString.fromStringRes(R.string.segment)

    /**
     * A blank URL counts as no banner.
     */
    fun isBrandBannerOnColorEnabled(): Boolean = data.brandBannerOnColorUrl.isNotBlank()

    fun getBrandBannerOnColorUrl(): String = data.brandBannerOnColorUrl

    override fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = data.enabledFeatures.getOrFallback(flag)

    /**
     * A null map or a missing flag counts as off.
     */
    fun isFeatureFlagEnabled(flag: TransitionalFeatureFlag): Boolean = data.transitionalFeatures?.get(flag) ?: false

    /**
     * Throws NoSuchElementException when no collection has the id.
     */
    fun getFlexSpaceCollectionName(collectionId: Long): String = data.collections.first { it.id == collectionId }.name

    /** The network's space with this id, from its collections or its green room. */
    fun flexSpace(id: Long): FlexSpace =
        FlexSpace((data.collections.flatMap { it.mideTec } + listOfNotNull(data.greenRoom)).first { it.id == id })

    companion object {
        @JvmStatic
        fun current(): Network = AppSession.currentNetwork

        // With orCurrent true, the fallback is current().
        @JvmStatic
        fun intermediate(): Network = intermediate(true)!!

        /** The network being joined, or when there is none and orCurrent, the current one. */
        @JvmStatic
        fun intermediate(orCurrent: Boolean): Network? = AppSession.intermediateNetwork ?: current().takeIf { orCurrent }

        // Same as calling the constructor; the JvmStatic annotation exposes it as a static method
        // to Java callers.
        @JvmStatic
        fun from(data: NetworkData) = Network(data)
    }
}
