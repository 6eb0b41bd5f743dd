package com.syrino.android.features.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.adapters.GalteTroAdapter
import com.syrino.android.ui.views.BadgeView

/** Rows of purchases: the bundle's name, the subscription's details and a past-due badge; a tap opens the bundle. */
class SettingsPurchaseListItemAdapter(fragment: SettingsPurchasesListFragment) :
    GalteTroAdapter<SettingsPurchase, ArrayList<SettingsPurchase>>(fragment) {

    override fun onCreateItemViewHolder(parent: ViewGroup) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_purchase_item, parent, false)) {}

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: SettingsPurchase) = with(holder.itemView) {
        findViewById<TextView>(R.id.title_text).text = item.bundle.name
        findViewById<TextView>(R.id.details_text).apply {
            visible(item.details != null)
            text = item.details
        }
        findViewById<BadgeView>(R.id.badge).setBadgeModel(if (item.bundle.isPastDue) BadgeModel.createSettingsPastDueBadge() else null)
        setOnClickListener { FragmentNavigator.showPurchase(item.bundle) }
    }
}
