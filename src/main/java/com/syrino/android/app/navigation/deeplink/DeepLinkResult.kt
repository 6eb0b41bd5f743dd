package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.network.CommandError

/** How a deep link ended: its route's success, or the error that it gave. */
class DeepLinkResult private constructor(private val error: CommandError?) {
    val isSuccess: Boolean get() = error == null
    val originalError: CommandError get() = error!!

    companion object {
        val success = DeepLinkResult(null)

        @JvmStatic
        fun endpointError(error: CommandError) = DeepLinkResult(error)
    }
}
