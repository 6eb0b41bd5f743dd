package com.syrino.android.app.managers

import android.content.Context
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/** The app's settings. */
object AppConfig {
    private const val PREFERENCES = "app_config"
    private const val KEY_API_BASE_URL = "api_base_url"

    /** How far apart two chat messages are, in seconds, before a time separator goes between them. */
    const val chatSeparatorSeconds = 15 * 60L

    /** How many of the feed's newest card ids are kept as seen on the server. */
    const val lastSeenFeedIdsCap = 20

    /** Where a problem is reported when the support messenger is off. */
    const val reportProblemLink = "https://syrino.app/report-problem"

    private val preferences get() = MBApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The API server's base URL; unless set, the server on this machine. */
    @JvmStatic
    var apiBaseUrl: String
        get() = preferences.getString(KEY_API_BASE_URL, null) ?: MBApplication.getContext().getString(R.string.api_base_url)
        set(value) = preferences.edit().putString(KEY_API_BASE_URL, value).apply()

    /** Whether the user has a session in the network, which they may switch to without signing in. */
    @JvmStatic
    fun hasSavedNetwork(networkId: Long): Boolean = AppSession.hasUserToken(networkId)

    @JvmStatic
    fun getHelpPageLink(): String = MBApplication.getContext().getString(R.string.help_page_link)

    @JvmStatic
    fun getPrivacyPolicyLink(): String = MBApplication.getContext().getString(R.string.privacy_policy_link)

    @JvmStatic
    fun getTermsOfUseLink(): String = MBApplication.getContext().getString(R.string.terms_of_use_link)

    /** The links as properties, for the callers that read them so. */
    @get:JvmName("privacyPolicyLinkValue")
    val privacyPolicyLink: String get() = getPrivacyPolicyLink()

    @get:JvmName("termsOfUseLinkValue")
    val termsOfUseLink: String get() = getTermsOfUseLink()

    @get:JvmName("helpPageLinkValue")
    val helpPageLink: String get() = getHelpPageLink()

    @JvmStatic
    fun getReportProblemLink(): String = MBApplication.getContext().getString(R.string.report_problem_link)

    /** Where subscriptions bought on an iPhone are managed. */
    @JvmStatic
    fun getSubscriptionAppleManageLink(): String = MBApplication.getContext().getString(R.string.subscription_apple_manage_link)

    /** The store's page of the user's subscriptions and payment methods. */
    @JvmStatic
    fun getBillingInfoLink(): String = MBApplication.getContext().getString(R.string.billing_info_link)

    @JvmStatic
    fun getMaximumLiveTitleLength(): Int = MBApplication.getContext().resources.getInteger(R.integer.maximum_live_title_length)

    /** The style sheet of posts' and articles' bodies. */
    @JvmStatic
    fun getPostDetailCss(): String = MBApplication.getContext().getString(R.string.post_detail_css)

    /** Rules that override the post-detail style sheet; none by default. */
    @JvmStatic
    fun getPostDetailCssOverride(): String = ""
}
