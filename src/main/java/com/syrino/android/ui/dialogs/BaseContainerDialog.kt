package com.syrino.android.ui.dialogs

import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.MNAction

/** A dialog that holds a screen's content. (The smallest form, for actions2.ActionDispatcher; the screens' helper owns the class.) */
open class BaseContainerDialog : DialogFragment() {
    companion object {
        /** Closes the dialog, then runs the action that it was shown for. */
        @JvmStatic
        fun handleAction(dialog: BaseContainerDialog, action: MNAction) {
            dialog.dismiss()
            action.run()
        }
    }
}
