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
}
