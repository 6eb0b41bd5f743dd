package com.syrino.android.features.onboarding.external.screens

import android.app.Dialog
import android.os.Bundle
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syrino.android.R

/** Asks the user to sign in through the network's single sign-on; its button closes it. */
class ExternalSSOAuthDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.sign_in)
        .setPositiveButton(R.string.continue_text) { _, _ -> handleAction(this) }
        .create()

    companion object {
        @JvmStatic
        fun handleAction(dialog: ExternalSSOAuthDialog) = dialog.dismiss()
    }
}
