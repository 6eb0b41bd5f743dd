/*
 * Provides do-nothing callbacks for calls that demand one.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer

/** Callbacks for callers that need none. */
object RxUtil {
    @JvmStatic
    fun getEmptyAction(): MNAction = MNAction {}

    /**
     * T is free, so a single call fits any consumer type.
     */
    @JvmStatic
    fun <T> getEmptyConsumer(): MNConsumer<T> = MNConsumer {}
}
