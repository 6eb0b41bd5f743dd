package com.syrino.android.features.profile.screens

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialog

/** Tells the user that their sign-in provider keeps this part of their profile; closing it goes back when navigateBack. */
class SSOProfileDialog : SmallDialog() {
    /** The dialog's content, which slides out as it closes. */
    val flLauncher: View get() = requireDialog().findViewById(android.R.id.content)

    companion object {
        @JvmStatic
        fun create(navigateBack: Boolean) = SSOProfileDialog().apply {
            title = MNString.fromStringRes(R.string.sso_profile_title)
            subtitle = MNString.fromStringRes(R.string.sso_profile_subtitle)
            gutters = listOf(ActionWithTitle(R.string.okay))
            onDismissListener = BackOnDismissListener(navigateBack)
        }

        /** Closes the dialog once its action is done. */
        @JvmStatic
        fun onActionComplete(dialog: SSOProfileDialog) = dialog.dismiss()
    }
}
