/*
 * Analytics actions, each sent as its name lower-cased: CLICK gives "click".
 */
package com.syrino.android.app.analytics

enum class Action {
    CLICK;

    val action: String get() = name.lowercase()
}
