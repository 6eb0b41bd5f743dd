package com.syrino.android.ui.utils

import com.syrino.android.app.network.CommandError

/** The error dialog under its older name. */
object DialogUtil {
    @JvmStatic
    fun showError(error: CommandError) = DialogHelper.showErrorDialog(error)
}
