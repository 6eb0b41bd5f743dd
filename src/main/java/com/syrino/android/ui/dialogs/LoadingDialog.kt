package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import com.syrino.android.contexts.MBApplication

/** A spinner over the main screen that blocks it while work is done. */
object LoadingDialog {
    private var dialog: Dialog? = null

    /** Shows the spinner over a darkened screen. */
    @JvmStatic
    fun showDark() {
        hide()
        dialog = Dialog(MBApplication.mainActivity).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setDimAmount(0.6f)
            show()
        }
    }

    @JvmStatic
    fun close() = hide()

    @JvmStatic
    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
