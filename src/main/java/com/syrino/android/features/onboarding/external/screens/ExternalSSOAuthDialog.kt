/*
 * An alert dialog with only a continue button, which dismisses it through the static handleAction.
 */
package com.syrino.android.features.onboarding.external.screens

import android.app.Dialog
import android.os.Bundle
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syrino.android.R

class ExternalSSOAuthDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setPositiveButton(R.string.continue_text) { _, _ -> handleAction(this) }
        .create()

    companion object {
        // Dismisses the given dialog; the continue button passes its own fragment.
        @JvmStatic
        fun handleAction(dialog: ExternalSSOAuthDialog) = dialog.dismiss()
    }
}
