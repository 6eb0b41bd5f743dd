package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper

/** A member's profile, in its plainest form: the member's name, loaded from the server. */
class LegacyProfileFragment : FullComponentFragment() {

    override fun onRender() {}

    override fun onSetupComponents() {
        val spinner = PlaceholderComponent.darkSpinnerPlaceholder().also(::addBodyComponent)
        val userId = requireArguments().getLong(ProfileFragment.ARGUMENT_USER_ID)
        launchRequest({ NetworkPresenter.getUser(Network.current().id, userId) }, { user ->
            spinner.remove()
            TitleComponent(TitleModel().apply {
                title = MNString.fromString("${user.firstName} ${user.lastName}")
            }).attachToFragment(this)
        }, DialogHelper::showErrorDialog)
    }
}
