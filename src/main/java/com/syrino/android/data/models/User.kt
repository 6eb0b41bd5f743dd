package com.syrino.android.data.models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.UserData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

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
    fun refresh(owner: LifecycleOwner, onError: (CommandError) -> Unit, onSuccess: () -> Unit) {
        owner.lifecycleScope.launch {
            try {
                update(NetworkPresenter.getCurrentUser(AppSession.currentNetwork.id))
            } catch (e: CommandError) {
                return@launch onError(e)
            }
            onSuccess()
        }
    }

    fun isFlexSpaceMember(spaceId: Long): Boolean = spaceId in data.spaceIds

    fun isHostOrModerator(): Boolean = data.isHost

    companion object {
        @JvmStatic
        fun current(): User = AppSession.currentUser
    }
}
