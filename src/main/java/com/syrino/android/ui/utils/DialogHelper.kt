package com.syrino.android.ui.utils

import android.app.AlertDialog
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.permission.DevicePermissionHandler

/** Dialogs over the main screen. */
object DialogHelper {
    /** Tells the user that a request failed, with the server's message. */
    @JvmStatic
    fun showErrorDialog(error: CommandError) = showErrorDialog(error.message)

    @JvmStatic
    fun showErrorDialog(@StringRes message: Int) = showErrorDialog(MBApplication.mainActivity.getString(message))

    /** onDismiss runs once the user has closed it. */
    @JvmStatic
    @JvmOverloads
    fun showErrorDialog(message: String, onDismiss: () -> Unit = {}) = showDialog(R.string.error_title, message, onDismiss)

    /** Tells the user that the app cannot go on without the permission. */
    @JvmStatic
    fun showPermissionDeniedDialog(permission: DevicePermissionHandler.Permission) =
        showDialog(R.string.permission_denied_title, MBApplication.mainActivity.getString(permission.deniedMessage))

    /** Asks before leaving unsaved edits; onDiscard runs when the user leaves them. */
    @JvmStatic
    fun showSaveConfirmDialog(onDiscard: () -> Unit) {
        AlertDialog.Builder(MBApplication.mainActivity)
            .setTitle(R.string.unsaved_changes_title)
            .setMessage(R.string.unsaved_changes_message)
            .setPositiveButton(R.string.discard) { _, _ -> onDiscard() }
            .setNegativeButton(R.string.keep_editing, null)
            .show()
    }

    private fun showDialog(@StringRes title: Int, message: String, onDismiss: () -> Unit = {}) {
        AlertDialog.Builder(MBApplication.mainActivity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
