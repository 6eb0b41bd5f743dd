package listeners

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication

/** What closing a settings or onboarding dialog does, picked by [index]: 2 loads the network again, so the answered request shows. */
class SettingsClickLambda(val index: Int) : OnDialogDismissListener {
    override fun onDismiss(intent: Intent?) {
        if (index == 2) MBApplication.mainActivity.switchToNetwork(Network.current().id)
    }
}
