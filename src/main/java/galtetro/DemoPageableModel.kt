/*
 * Serves a demo list of strings to paged list components. Five starting items sit in a Compose
 * snapshot list, and getItem, getItemPosition, iteration and getItemsList all read that list. Each
 * fetchNext call appends five more items until the list holds more than fifteen. Only forward
 * loading changes state: fetchPrevious and clear do nothing.
 */
package galtetro

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.IndexablePageableModel
import kotlinx.coroutines.launch

class DemoPageableModel : IndexablePageableModel<String> {

    override var hasPrevious: Boolean = false
        private set
    /**
     * Backed by a SnapshotStateList, so Compose readers of getItemsList recompose when fetchNext
     * appends to it.
     */
    private val itemsList = listOf(
        "Item 1",
        "Item 2",
        "Item 3",
        "Item 4",
        "Item 5",
    ).toMutableStateList()

    override var hasNext: Boolean = true
        private set
    override val count: Int = 20
    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.BOTH

    override fun iterator(): Iterator<String> {
        return itemsList.iterator()
    }

    fun getItemsList(): SnapshotStateList<String> = itemsList

    override suspend fun fetchPrevious(
        onSuccess: MNConsumer<Int>,
        onFailure: MNConsumer<CommandError>
    ) {
    }

    override suspend fun fetchNext(
        onSuccess: MNConsumer<Int>,
        onFailure: MNConsumer<CommandError>
    ) {
        // The size goes 5, 10, 15, 20. The third call still adds items because 15 is not above 15.
        // The fourth call reports 0 new items and only then clears hasNext.
        if(itemsList.size > 15) {
            onSuccess.accept(0)
            hasNext = false
            return
        }

        // The five items are added inside the block handed to AppUtil.runAfterDelay, and onSuccess
        // is called from that block rather than before fetchNext returns.
        AppUtil.runAfterDelay(2000) {
            for (i in 1..5) {
                // lastIndex + 1 equals the current size, so each label takes the size the list had
                // before that add.
                itemsList.add("Item ${itemsList.lastIndex + 1}")
            }
            onSuccess.accept(5)
        }
    }

    override fun clear() {
    }

    override fun getItem(index: Int): String {
        return itemsList[index]
    }

    override fun getItemPosition(item: String): Int {
        return itemsList.indexOf(item)
    }

    companion object {
        /** Loads the model's next items; onLoaded hears how many came. */
        @JvmStatic
        fun loadMoreItems(model: DemoPageableModel, onLoaded: MNConsumer<Any?>) =
            MBApplication.scope.launch { model.fetchNext(MNConsumer { onLoaded.accept(it) }, MNConsumer {}) }
    }
}
