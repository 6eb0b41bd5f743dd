package com.syrino.android.ui.dialogs

import androidx.fragment.app.DialogFragment

/** A dialog that holds a screen; it can be kept open while that screen works. */
open class MBDialog : DialogFragment() {
    fun enableDismiss(enabled: Boolean) {
        isCancelable = enabled
    }
}
