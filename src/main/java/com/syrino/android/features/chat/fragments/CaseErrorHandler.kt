package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.io.Serializable

/** Logs a failed step; kind names it (13: a video upload). */
class CaseErrorHandler(val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.e("Step %d failed: %s", kind, error.message)
    }
}
