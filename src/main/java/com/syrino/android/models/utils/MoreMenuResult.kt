package com.syrino.android.models.utils

/** What a post's menu did, reported when it closes; 0 when nothing changed. */
class MoreMenuResult(val action: Int = 0) {
    companion object {
        @JvmStatic
        fun create(action: Int) = MoreMenuResult(action)
    }
}
