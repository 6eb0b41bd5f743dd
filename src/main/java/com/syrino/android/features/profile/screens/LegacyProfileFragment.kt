package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.json.MemberData
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.text.SecondaryTextButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.utils.DialogHelper

/**
 * A member's profile, in its plainest form: their cover and picture, name, segment, mini bio,
 * location, links and about-me text from the server; my own profile offers its editor.
 */
class LegacyProfileFragment : BaseProfileFragment<LegacyProfileFragment>() {
    /** The member that the profile shows, once fetched. */
    var member: MemberData? = null

    override fun onSetupComponents() {
        addSpinnerPlaceholder()
        val userId = requireArguments().getLong(ProfileFragment.ARGUMENT_USER_ID)
        launchRequest({ NetworkPresenter.getUser(Network.current().id, userId) }, ::populateProfile, DialogHelper::showErrorDialog)
    }

    /** Saves the member's value of the network's profile field. */
    suspend fun saveCustomField(field: CustomField) = NetworkPresenter.updateCurrentUser(mapOf("custom_fields" to listOf(field)))

    private fun populateProfile(user: UserData) {
        removeSpinnerPlaceholder()
        setBackgroundImage(user.backgroundUrl)
        clearMainContainer()
        addAvatar(user.avatarUrl)
        addText("${user.firstName} ${user.lastName}", TextStyle.TEXT_STYLE_2_WHITE_BOLD, 1)
        listOfNotNull(user.segment?.title, user.location).forEach { addText(it, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR, 1) }
        user.miniBio?.let { addText(it, TextStyle.TEXT_STYLE_3_WHITE_REGULAR) }
        addPersonalLinks(user.personalLinks.orEmpty(), true, false)
        user.introductionText?.let { addText(it, TextStyle.TEXT_STYLE_3_WHITE_REGULAR).withTopMarginRes(R.dimen.pixel_16dp) }
        addMainContainerComponent(ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.events)).setComponentStyle(SecondaryTextButtonStyle()))
            .withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp).setOnClickListener { MemberEventsListFragment.create(user.id).show() })
        if (user.id == User.current().id) {
            addMainContainerComponent(ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.edit_profile)).setComponentStyle(FillButtonStyle()))
                .withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp).setOnClickListener { ProfileEditFragment.create().show() })
        }
    }
}
