/*
 * A settings page that fetches the networks and adds one button per network; a tap switches to
 * that network, then runs an ActionDispatcher once the switch reports back through the consumer.
 * The isSwitching flag stops a second switch from starting.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import app.actions.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.utils.DialogUtil

/** The networks to switch to; a tap switches, once at a time. */
class SwitcherPageFragment : BaseSettingsFragment<SwitcherPageFragment>() {
    var isSwitching = false
    val drawerHost get() = MBApplication.mainActivity
    /** The networks the user can remove. */
    val networkList = ContainerComponent(ContainerModel())

    override fun onSetupComponents() {
        setTitle(R.string.switch_network)
        addBodyComponent(networkList)
        // Buttons are added in the success callback, so none appear until the networks have
        // loaded; a failure goes to DialogUtil::showError.
        launchRequest({ NetworkPresenter.getNetworks() }, { networks ->
            networks.forEach { network ->
                addButton(MNString.fromString(network.name), action = {
                    if (!isSwitching) {
                        // Set before the switch starts and never reset on this page, so after one
                        // tap every button ignores further taps.
                        isSwitching = true
                        App.switchToNetwork(this, network.id, MNConsumer { ActionDispatcher(this, 21).run() })
                    }
                })
            }
        }, DialogUtil::showError)
    }
}
