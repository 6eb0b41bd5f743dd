package com.syrino.android.features.drawer.pages

/** How an opened screen joins the back stack: pushed on it, or replacing what was opened from the drawer. */
enum class OpenStyle {
    PUSH,
    REPLACE_FORWARD,
}
