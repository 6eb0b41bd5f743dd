package com.syrino.android.app.callbacks

import android.content.Intent

/** Told when a dialog closes, with the result that it closed with, if any. */
fun interface OnDialogDismissListener {
    fun onDismiss(intent: Intent?)
}
