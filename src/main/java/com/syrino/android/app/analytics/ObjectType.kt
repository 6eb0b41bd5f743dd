/*
 * Object kinds an event names; type lower-cases the name, as BUNDLE gives "bundle".
 */
package com.syrino.android.app.analytics

enum class ObjectType {
    MEMBER_FUNNEL,
    POPUP,
    BUNDLE,
    USER,
    BUTTON,
    POST;

    val type: String get() = name.lowercase()
}
