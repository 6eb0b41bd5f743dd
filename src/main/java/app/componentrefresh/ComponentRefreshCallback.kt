package app.componentrefresh

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.recycler.RecyclerComponent
import timber.log.Timber

/** A list refreshed ([kind] names which): it is no longer shown refreshing. */
class ComponentRefreshCallback(private val component: RecyclerComponent, private val kind: Int) : MNConsumer<Int> {
    override fun acceptThrows(count: Int) {
        Timber.d("List %d refreshed with %d items", kind, count)
        component.toggleRecyclerRefreshing(false)
    }
}
