package com.syrino.android.ui.dialogs

import android.app.Activity
import android.app.Dialog
import androidx.annotation.StyleRes
import com.syrino.android.app.callbacks.MNAction

/** A dialog that hosts a screen; a tap outside or back closes it while dismissing is enabled. */
open class BaseContainerDialog(activity: Activity, @StyleRes theme: Int = 0) : Dialog(activity, theme) {
    private var dismissEnabled = true

    fun enableDismiss(enabled: Boolean) {
        dismissEnabled = enabled
        setCancelable(enabled)
    }

    open fun dismissOnOutsideClick() = dismissEnabled

    companion object {
        /** Closes the dialog, then runs the action that it was shown for. */
        @JvmStatic
        fun handleAction(dialog: BaseContainerDialog, action: MNAction) {
            dialog.dismiss()
            action.run()
        }
    }
}
