/*
 * Serializable callback for ExternalPlanAboutFragment that, for kind 0, treats the received item
 * as a consumer and loads the bundle's members into it, and for any other kind shows the product
 * list popup for the fragment's bundle and selected plan.
 */
package app.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import java.io.Serializable

/**
 * Consumer for [ExternalPlanAboutFragment]. [kind] 0 loads the hosts and moderators into the given
 * callback; any other value shows the bundle's product list popup.
 */
class PlanAboutConsumer(
  val fragment: ExternalPlanAboutFragment,
  val kind:     Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(item: Any?) {
    when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val callback = item as MNConsumer<Any?>
        loadMembers(callback)
      }
      else -> {
        // The cast only checks the item's type, and the popup is built from the fragment's state,
        // not from the item.
        item as ProductListItemSeeMoreModel
        ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
      }
    }
  }

  private fun loadMembers(callback: MNConsumer<Any?>) {
    // The bundle id is read when loading starts, so it reflects the fragment's bundle at that
    // moment.
    val bundleId = fragment.bundle.id
    val queryOptions = MemberQueryOptions.create("hosts_moderators")
    // Passes the fixed values 1 and 10 and the "hosts_moderators" filter. On the error path the
    // callback receives an empty list, so callers never see the failure itself.
    NetworkPresenter.getBundlesMembers(
      fragment,
      bundleId,
      1,
      10,
      queryOptions,
      { data -> callback.accept(data) },
      { callback.accept(emptyList<Any>()) }
    )
  }
}
