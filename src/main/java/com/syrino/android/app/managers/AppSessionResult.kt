package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/** How a change to the app's sessions ended: a success, or a failure with the server's error. */
class AppSessionResult private constructor(private val error: CommandError?) {
    val isSuccess: Boolean get() = error == null
    val originalError: CommandError get() = error!!

    companion object {
        @JvmStatic
        fun success() = AppSessionResult(null)

        @JvmStatic
        fun generalFailure(error: CommandError) = AppSessionResult(error)
    }
}
