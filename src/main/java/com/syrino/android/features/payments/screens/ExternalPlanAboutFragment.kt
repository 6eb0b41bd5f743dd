/*
 * Plan page that lists the chosen plan, the bundle's first spaces with a see-all button, and its
 * hosts and moderators, all as buttons. The bundle and optional plan come from the fragment
 * arguments that create sets. One products request drives the rest: the page asks for one item
 * more than it shows, so see-all appears only when more exist. The PlanAboutConsumer call for
 * hosts is made only after products load, never when that request fails.
 */
package com.syrino.android.features.payments.screens

import androidx.core.os.bundleOf
import app.handlers.PlanAboutConsumer
import app.handlers.SpaceAboutConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberRoleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.utils.DialogUtil

/** A bundle's plan page: its plan, its first spaces with the rest on request, and its hosts and moderators. */
class ExternalPlanAboutFragment : BaseSettingsFragment<ExternalPlanAboutFragment>() {
    /**
     * Throws unless the arguments carry a bundle, as create supplies.
     */
    val bundle: BundleThinData get() = requireArguments().getSerializable(BUNDLE, BundleThinData::class.java)!!
    /** The bundle, as the space whose members its lists show. */
    val space: BundleThinData get() = bundle
    val selectedPlan: PlanData? get() = requireArguments().getSerializable(PLAN, PlanData::class.java)

    override fun onSetupComponents() {
        setTitle(bundle.name)
        selectedPlan?.let { addButton(MNString.fromString(it.name)) }
        // Example: FIRST_SPACES 1 asks for 2 items; with 2 returned the page shows one space
        // button plus see-all, and with 1 returned there is no see-all.
        NetworkPresenter.getBundleProducts(this, bundle.id, 1, FIRST_SPACES + 1, { products ->
            products.items.take(FIRST_SPACES).mapNotNull { it.toSpace() }.forEach { space ->
                addButton(MNString.fromString(space.name), action = { SpaceAboutConsumer(1, space).accept(ProductListItemModel(space)) })
            }
            if (products.items.size > FIRST_SPACES) {
                val seeMore = ProductListItemSeeMoreModel()
                addButton(MNString.fromStringRes(R.string.see_all), action = { PlanAboutConsumer(this, 1).accept(seeMore) })
            }
            PlanAboutConsumer(this, 0).accept(MNConsumer<Any?> { hosts ->
                @Suppress("UNCHECKED_CAST")
                (hosts as? ListData<MemberRoleData>)?.items?.forEach {
                    addButton(MNString.fromStringRes(R.string.member_with_role_template, "${it.firstName} ${it.lastName}", resolveString(it.roleTitle)))
                }
            })
        }, DialogUtil::showError)
    }

    companion object {
        private const val BUNDLE = "bundle"
        private const val PLAN = "plan"
        private const val FIRST_SPACES = 1

        @JvmStatic
        fun create(bundle: BundleThinData, plan: PlanData?) = ExternalPlanAboutFragment().apply { arguments = bundleOf(BUNDLE to bundle, PLAN to plan) }

        @JvmStatic
        fun createLite(bundle: BundleThinData) = create(bundle, null)
    }
}
