/*
 * Shows a list of purchases as navigation-button rows inside the purchases list fragment. Each
 * holder owns one NavigationButtonComponent, built when the holder is created. Binding rewrites
 * that component's model with the item's bundle name, details, badge and click handler, then
 * renders it.
 */
package com.syrino.android.features.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.adapters.GalteTroAdapter
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel

/** Rows of purchases: the bundle's name, the subscription's details and a past-due badge; a tap opens the bundle. */
class SettingsPurchaseListItemAdapter(fragment: SettingsPurchasesListFragment) :
    GalteTroAdapter<SettingsPurchase, ArrayList<SettingsPurchase>>(fragment) {

    override fun onCreateItemViewHolder(parent: ViewGroup) = BodyAdapter.BodyViewHolder(parent)

    /**
     * The cast assumes every holder came from onCreateItemViewHolder. A null details string
     * becomes an empty subtitle. The badge is set to null when the bundle is not past due, so a
     * reused row does not keep an earlier item's badge.
     */
    override fun onBindItem(holder: RecyclerView.ViewHolder, item: SettingsPurchase) = with((holder as BodyAdapter.BodyViewHolder).component) {
        model.setTitle(MNString.fromString(item.bundle.name))
            .setSubtitle(MNString.fromString(item.details.orEmpty()))
            .setBadge(if (item.bundle.isPastDue) BadgeModel.createSettingsPastDueBadge() else null)
            .setOnClickHandler { FragmentNavigator.showPurchase(item.bundle) }
        renderAndPopulate()
    }

    /** The rows of the list's body. */
    object BodyAdapter {
        /**
         * The component defaults to a new instance per holder and inflates the row's view from the
         * parent's context, so a holder and its component stay paired for the holder's life.
         */
        class BodyViewHolder(parent: ViewGroup, val component: NavigationButtonComponent = NavigationButtonComponent(NavigationButtonModel())) :
            RecyclerView.ViewHolder(component.createView(LayoutInflater.from(parent.context), parent))
    }
}
