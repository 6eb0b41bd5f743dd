/*
 * Builds the account deletion screen with its title and one filled sign-out button, which hands
 * its work to ActionDispatcher.
 */
package com.syrino.android.features.settings.fragments

import app.actions2.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString

/** The account's deletion screen, in its plainest form: its title and the button that signs out. */
class SettingsDeleteAccountFragment : BaseSettingsFragment<SettingsDeleteAccountFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.delete_account)
        val button = ButtonModel().setButtonText(MNString.fromStringRes(R.string.sign_out)).setComponentStyle(FillButtonStyle())
        button.onClickHandler = MNConsumer {
            // The button is marked busy before ActionDispatcher runs with this fragment, the
            // button and 16, so it shows progress until the dispatched work frees it.
            button.markBusy()
            ActionDispatcher(this, button, 16).run()
        }
        addBodyComponent(ButtonComponent(button).withDefaultHorizontalPadding())
    }
}
