package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A profile request failed (kind 5: saving the profile): the loading dialog closes and the user is told. */
class ErrorHandlerAction(val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        LoadingDialog.close()
        DialogUtil.showError(error)
    }
}
