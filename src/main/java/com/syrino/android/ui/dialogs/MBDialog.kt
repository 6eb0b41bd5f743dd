package com.syrino.android.ui.dialogs

import androidx.fragment.app.DialogFragment

/** The app's dialog. */
open class MBDialog : DialogFragment() {
    companion object {
        /** Runs the dialog's on-show action, if any. */
        @JvmStatic
        fun runAction(dialog: MBDialog, action: Runnable?) {
            action?.run()
        }
    }
}
