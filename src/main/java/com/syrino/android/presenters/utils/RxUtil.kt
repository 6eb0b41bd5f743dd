package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction

/** Callbacks for callers that need none. */
object RxUtil {
    @JvmStatic
    fun getEmptyAction(): MNAction = MNAction {}
}
