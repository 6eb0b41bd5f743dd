package app.componenterrors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/** A list that failed to refresh ([kind] names which): it is no longer shown refreshing, and the error shows. */
class ComponentErrorCallback(private val component: RecyclerComponent, private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        Timber.w("List %d failed to refresh: %s", kind, error.message)
        component.toggleRecyclerRefreshing(false)
        DialogUtil.showError(error)
    }
}
