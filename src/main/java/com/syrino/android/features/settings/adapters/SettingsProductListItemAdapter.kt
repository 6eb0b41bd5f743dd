/*
 * Shows one row per space with its name. Taps call whichever listener was last passed to
 * setItemClickListener, which does nothing until one is set.
 */
package com.syrino.android.features.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.adapters.GalteTroAdapter

/** Rows of the spaces that a bundle gives access to; a tap goes to the item click listener. */
class SettingsProductListItemAdapter(fragment: SettingsProductsFragment) :
    GalteTroAdapter<OwnableSpace, ListData<SearchResultData>>(fragment) {
    private var onItemClick: (OwnableSpace) -> Unit = {}

    fun setItemClickListener(listener: (OwnableSpace) -> Unit) {
        onItemClick = listener
    }

    /**
     * Inflates with attachToRoot set to false, since RecyclerView adds the row itself.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_purchase_item, parent, false)) {}

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: OwnableSpace) = with(holder.itemView) {
        findViewById<TextView>(R.id.title_text).text = item.name
        // The lambda reads onItemClick only when tapped, so a listener set after binding still
        // applies. Rebinding replaces the listener, so a recycled row reports its new item.
        setOnClickListener { onItemClick(item) }
    }
}
