package app.bundlepurchase

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import timber.log.Timber

/** A bundle bought with a wallet from the confirmation screen (kind 22 the legacy one, 23 the current): the screen goes back and the action runs. */
class BuyBundleResultCallback(
    private val action: MNAction,
    private val model: ConfirmWalletModel,
    private val fragment: FullComponentFragment,
    private val kind: Int,
) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        Timber.d("Bundle %s bought from screen kind %d", model.getBundle().name, kind)
        model.markIdle()
        if (fragment.isResumed) FragmentNavigator.handleBackPressed()
        action.run()
    }
}
