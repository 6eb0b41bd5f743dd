/*
 * Dialog listing the spaces from the first request of 50 products in a bundle. It is built only
 * after that request succeeds; a failure shows an error instead. Instances come from forBundle,
 * and a given plan adds its name as the dialog's subtitle. Tapping a row opens that space's about
 * page.
 */
package com.syrino.android.features.payments.screens

import app.handlers.SpaceAboutConsumer
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil

/** All the spaces of a bundle (with the plan chosen, if any); a tap opens a space's about page. */
class ProductListPopup private constructor(private val bundle: BundleThinData, private val plan: PlanData?) {
    /**
     * The request runs on the navigator's subscription handler, because this popup is not a
     * fragment.
     */
    fun show() = NetworkPresenter.getBundleProducts(FragmentNavigator.subscriptionHandler, bundle.id, 1, 50, { products ->
        val builder = SmallDialogBuilder().withTitle(MNString.fromStringRes(R.string.spaces_in_template, bundle.name))
        plan?.let { builder.withSubtitle(MNString.fromString(it.name)) }
        // Products that toSpace maps to null get no row.
        products.items.mapNotNull { it.toSpace() }.forEach { space ->
            builder.addAction(ActionWithTitle(MNString.fromString(space.name), { SpaceAboutConsumer(0, space).accept(ProductListItemModel(space)) }))
        }
        builder.show()
    }, DialogUtil::showError)

    companion object {
        @JvmStatic
        fun forBundle(bundle: BundleThinData, plan: PlanData?) = ProductListPopup(bundle, plan)
    }
}
