package app.listeners

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.NetworkPresenter
import kotlinx.coroutines.CoroutineScope

/** Brings the app up to date after the user's chat settings change: kind 2 reloads the user, whose settings they are. */
class ChatSettingsUpdateAction(val kind: Int, val value: Any?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) AppSession.currentUser.update(NetworkPresenter.getCurrentUser(AppSession.currentNetwork.id))
    }
}
