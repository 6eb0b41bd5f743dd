package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** A request of a space's screen that failed (kind names it): its error shows. */
class SpaceTocErrorHandler(val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) = DialogUtil.showError(error)
}
