/*
 * Fetches all members and turns each into an avatar whose name is the first and last name joined
 * by a space. The avatars are shown in a bar, and tapping one opens that member's profile. The
 * same avatars feed ChatStartMembers. For each search term it replaces the name texts under the
 * bar with the members whose full name contains the term, ignoring case.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The members to start a conversation with, in an avatar bar with their names; a tap opens a member's profile. */
class ConversationMemberFragment : FullComponentFragment() {
    /**
     * Set only when the members arrive. Reading it earlier throws, as with any unset lateinit
     * property.
     */
    lateinit var avatarBar: AvatarBarComponent
        private set
    val avatarBarComponent get() = avatarBar
    val chatStartMembers = ChatStartMembers()

    /** The members found by the search term, by name, under the avatar bar. */
    inner class ChatStartMembers {
        var members = emptyList<Avatar>()
        // Holds the texts added by the last search, so the next search can remove exactly those.
        private val shown = ArrayList<TextComponent>()

        fun setSearchTerm(term: String) {
            // Removing the previous matches first stops each search from piling onto the last one.
            shown.forEach(::removeBodyComponent)
            shown.clear()
            // An empty term matches no one, so clearing the search leaves only the avatar bar. For
            // example, "ann" matches "Joanna Smith".
            members.filter { term.isNotEmpty() && it.person.fullName.contains(term, true) }.forEach {
                shown += TextComponent(TextModel().setTextAsHtml(it.person.fullName)).also(::addBodyComponent)
            }
        }
    }

    override fun onSetupComponents() {
        setTitle(R.string.members)
        launchRequest({ NetworkPresenter.getMembers(null, "all") }, { members ->
            val avatars = members.items.map { Avatar.createForPerson(MemberData(it.id, "${it.firstName} ${it.lastName}", null, null, it.firstName, it.lastName)) }
            avatarBar = AvatarBarComponent(AvatarBarModel(LegacySimpleIndexablePageableModel(avatars)).apply {
                showFullName = true
                onAvatarClick = MNConsumer { FragmentNavigator.showFragment(ProfileFragment.createForUser(it.person.id)) }
            })
            // Until this runs, members is empty, so any search made before then shows nothing.
            chatStartMembers.members = avatars
            addBodyComponent(avatarBar)
        }, DialogUtil::showError)
    }
}
