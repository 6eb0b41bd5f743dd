/*
 * Receives one loaded page as an untyped object and casts it to a ListData whose element type
 * depends on index. It sets the fragment's canLoadMore flag from totalCountAfter and hands the
 * converted rows to onSuccess. Every branch keeps the same order: flag first, then callback. That
 * order lets the consumer read an up-to-date flag.
 */
package app.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment

import java.io.Serializable

// Maps a loaded page of purchases to SettingsPurchase rows; [index] selects the list kind.
class PurchasesLoadHandler(
    val fragment: SettingsPurchasesListFragment,
    val onSuccess: MNConsumer<List<SettingsPurchase>>,
    val index: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * The casts to ListData with a type argument cannot check the element type at runtime because
     * of erasure. A page holding the wrong item type passes the cast and fails only when
     * SettingsPurchase(it) meets an item.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(obj: Any?) {
        when (index) {
            0 -> {
                // A null obj, or one that is not a ListData, makes this cast throw before
                // canLoadMore is changed, so the flag keeps its previous value.
                val listData = obj as ListData<PurchasedBundleTinyData>
                fragment.canLoadMore = listData.totalCountAfter > 0

                onSuccess.accept(listData.items.map { SettingsPurchase(it) })
            }
            1 -> {
                val listData = obj as ListData<PurchasedBundleTinyData>
                fragment.canLoadMore = listData.totalCountAfter > 0

                onSuccess.accept(listData.items.map { SettingsPurchase(it) })
            }
            2 -> {
                // Index 2 is the only case that reads SubscriptionData items, so SettingsPurchase
                // is built from that type here and from PurchasedBundleTinyData everywhere else.
                val listData = obj as ListData<SubscriptionData>
                fragment.canLoadMore = listData.totalCountAfter > 0

                onSuccess.accept(listData.items.map { SettingsPurchase(it) })
            }
            3 -> {
                val listData = obj as ListData<PurchasedBundleTinyData>
                fragment.canLoadMore = listData.totalCountAfter > 0

                onSuccess.accept(listData.items.map { SettingsPurchase(it) })
            }
            4 -> {
                val listData = obj as ListData<PurchasedBundleTinyData>
                fragment.canLoadMore = listData.totalCountAfter > 0

                onSuccess.accept(listData.items.map { SettingsPurchase(it) })
            }
            5 -> {
                val listData = obj as ListData<PurchasedBundleTinyData>
                fragment.canLoadMore = listData.totalCountAfter > 0

                onSuccess.accept(listData.items.map { SettingsPurchase(it) })
            }
            else -> {
                // Any index outside 0 to 5, negatives included, is handled exactly like the
                // PurchasedBundleTinyData branches.
                val listData = obj as ListData<PurchasedBundleTinyData>
                fragment.canLoadMore = listData.totalCountAfter > 0

                onSuccess.accept(listData.items.map { SettingsPurchase(it) })
            }
        }
    }
}
