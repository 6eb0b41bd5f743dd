package com.syrino.android.ui.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication

/** The base of the app's dialogs. */
open class MBDialog : DialogFragment() {
    /** Closes the dialog and goes back to the screen with the tag, or to the first screen without one. */
    fun popToFragment(tag: String?) {
        dismiss()
        MBApplication.mainActivity.supportFragmentManager.popBackStack(tag, if (tag == null) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
    }

    fun enableDismiss(enabled: Boolean) {
        isCancelable = enabled
    }

    companion object {
        /** Runs the dialog's on-show action, if any. */
        @JvmStatic
        fun runAction(dialog: MBDialog, action: Runnable?) {
            action?.run()
        }
    }
}
