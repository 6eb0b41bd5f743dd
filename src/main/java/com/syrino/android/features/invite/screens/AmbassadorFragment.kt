package com.syrino.android.features.invite.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

/** The user as an ambassador: their invite link, and the members whom they invited. */
class AmbassadorFragment : InviteFragment() {
    private val invited = ArrayList<BaseComponent<*, *>>()

    override fun onSetupComponents() {
        super.onSetupComponents()
        reload()
    }

    /** Lists again the members whom the user invited. */
    fun reload() = NetworkPresenter.getReferredMembers(this, User.current().id, getArgumentSafe(SPACE_ID, Network.current().id), 1, 20, MNConsumer { members ->
        invited.forEach { it.remove() }
        invited.clear()
        members.items.forEach { invited += addButton(MNString.fromString("${it.firstName} ${it.lastName}")) }
    }, MNConsumer(DialogUtil::showError))
}
