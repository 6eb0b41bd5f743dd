package com.syrino.android.features.profile.screens

import android.widget.LinearLayout
import android.widget.TextView
import app.actions2.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.utils.DialogHelper

/**
 * A member's profile from the server: their cover and avatar, name, segment, mini bio, badges,
 * follow counts, who invited them and whom they invited, links, spaces, about-me text and events;
 * another member's shows what the user has in common with them, my own offers its editor.
 */
class LegacyProfileFragment : BaseProfileFragment<LegacyProfileFragment>() {
    /** The member that the profile shows, once fetched. */
    lateinit var member: MemberData
    lateinit var person: Person

    /** Lists the members like this one. */
    val contentComponent = ContainerComponent(ContainerModel())

    override fun onSetupComponents() {
        addSpinnerPlaceholder()
        reload()
    }

    /** Saves the member's value of the network's profile field. */
    suspend fun saveCustomField(field: CustomField) = NetworkPresenter.updateCurrentUser(mapOf("custom_fields" to listOf(field)))

    /** Fetches the member again and shows their profile anew. */
    fun reload() = launchRequest({ NetworkPresenter.getUser(Network.current().id, requireArguments().getLong(ProfileFragment.ARGUMENT_USER_ID)) },
        ::populateProfile, DialogHelper::showErrorDialog)

    private fun populateProfile(user: UserData) {
        member = MemberData(user.id, "${user.firstName} ${user.lastName}", user.avatarUrl, null, user.firstName, user.lastName)
        ActionDispatcher(this, Person.create(user), 8).run()
    }

    /** The members like this one, each opening their profile. */
    fun renderSimilarities() {
        contentComponent.clearChildren()
        val similar = person.getSimilarMembersList().takeIf { it.isNotEmpty() } ?: return
        contentComponent.addChild(TextComponent(TextModel().setText(R.string.similar_members).setStyle(TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR)))
        similar.forEach { user ->
            contentComponent.addChild(TextComponent(TextModel().setTextAsHtml("${user.firstName} ${user.lastName}").setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR))
                .setOnClickListener { ProfileFragment.createForUser(user.id).show() })
        }
    }

    /** How many follow the member and whom they follow, each opening its list, and for another member the button that follows them. */
    fun addFollowCounts(followers: Int, following: Int, onFollowersClick: MNConsumer<Any?>, onFollowingClick: MNConsumer<Any?>, onFollowClick: MNConsumer<Any?>) {
        val row = LinearLayout(requireContext())
        listOf(Triple(R.plurals.followers_count, followers, onFollowersClick), Triple(R.plurals.following_count, following, onFollowingClick)).forEach { (text, count, onClick) ->
            row.addView(TextView(requireContext()).apply {
                this.text = resources.getQuantityString(text, count, count)
                setTextAppearance(R.style.TextStyle3_White_Regular)
                setPaddingRelative(0, 0, resources.getDimensionPixelSize(R.dimen.pixel_16dp), 0)
                setOnClickListener(onClick::accept)
            })
        }
        addMainContainerComponent(ViewComponent(row).withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_24dp))
        if (!person.isCurrentUser) {
            val title = if (User.current().hasFollowedMember(person.id)) R.string.unfollow else R.string.follow
            val button = LegacyButtonComponent(LegacyButtonModel().setTitle(title))
            addMainContainerComponent(button.setOnClickListener { onFollowClick.accept(button) }.withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_10dp))
        }
    }
}
