package app.rallenia.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/** A purchase that failed ([kind] names where): the error shows, then the action runs. */
class ItemKeyLambda(private val kind: Int, private val action: MNAction) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Purchase %d failed: %s", kind, error.message)
        DialogUtil.showError(error)
        action.run()
    }
}
