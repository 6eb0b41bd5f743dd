package app.listeners

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel

/** Once the purchases are open, the button of the settings entry ([entry]) that opened them is no longer busy. */
class PurchasesLaunchCallback(private val button: NavigationButtonModel, val entry: Int) : MNAction {
    override fun runThrows() {
        button.markIdle()
    }
}
