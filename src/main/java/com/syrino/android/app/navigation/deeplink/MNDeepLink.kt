package com.syrino.android.app.navigation.deeplink

/** Marks a route of [DeepLinkRouter] with a link pattern that [DeepLinkManager] matches. */
@Repeatable
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MNDeepLink(
    val value: String,
    val requiresUserSession: Boolean = true,
    val canRedirectToExternalWeb: Boolean = false,
)
