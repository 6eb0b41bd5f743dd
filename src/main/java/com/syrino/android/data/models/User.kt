package com.syrino.android.data.models

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.UserData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The signed-in user of the current network; reloading the user updates it in place. */
class User(private var data: UserData) {
    val id: Long get() = data.id

    private val autoJoinCoachmarkDismissed = MutableStateFlow(data.autoJoinCoachmarkDismissed)

    fun isAutoJoinCoachmarkDismissed(): StateFlow<Boolean> = autoJoinCoachmarkDismissed

    fun update(data: UserData) {
        this.data = data
        autoJoinCoachmarkDismissed.value = data.autoJoinCoachmarkDismissed
    }

    /** Reloads the user from the server. */
    fun refresh(owner: LifecycleOwner, onError: (CommandError) -> Unit, onSuccess: () -> Unit) =
        owner.launchRequest({ NetworkPresenter.getCurrentUser(AppSession.currentNetwork.id) }, {
            update(it)
            onSuccess()
        }, onError)

    fun isFlexSpaceMember(spaceId: Long): Boolean = spaceId in data.spaceIds

    fun isHostOrModerator(): Boolean = data.isHost

    companion object {
        @JvmStatic
        fun current(): User = AppSession.currentUser
    }
}
