package com.syrino.android.ui.utils

import android.app.AlertDialog
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication

/** Dialogs over the main screen. */
object DialogHelper {
    /** Tells the user that a request failed, with the server's message. */
    @JvmStatic
    fun showErrorDialog(error: CommandError) {
        AlertDialog.Builder(MBApplication.mainActivity)
            .setTitle(R.string.error_title)
            .setMessage(error.message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
