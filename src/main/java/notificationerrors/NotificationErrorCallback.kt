package notificationerrors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** The space's notification setting could not be saved ([kind] names the request): the error shows. */
class NotificationErrorCallback(val spaceId: Long, val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) = DialogUtil.showError(error)
}
