/*
 * Shows one SettingsSwitchComponent row per entry of a list fixed at construction. Each holder
 * owns its component, and binding copies the entry's label and value into that component's model
 * and redraws it.
 */
package com.syrino.android.features.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

/** Rows of notification settings, a switch each. */
class SettingsNotificationsListItemAdapter(val settings: List<NotificationSettingsData>) : RecyclerView.Adapter<SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BodyAdapter.BodyViewHolder(parent)

    override fun getItemCount() = settings.size

    /**
     * Holders are reused for other positions, so the model is overwritten and renderAndPopulate is
     * called on every bind.
     */
    override fun onBindViewHolder(holder: BodyAdapter.BodyViewHolder, position: Int) = with(holder.component) {
        model.label = settings[position].label
        model.toggled = settings[position].value
        renderAndPopulate()
    }

    object BodyAdapter {
        /**
         * The default argument builds a fresh component, whose view is inflated against parent and
         * becomes the holder's itemView.
         */
        class BodyViewHolder(parent: ViewGroup, val component: SettingsSwitchComponent = SettingsSwitchComponent(SettingsSwitchModel())) :
            RecyclerView.ViewHolder(component.createView(LayoutInflater.from(parent.context), parent))
    }
}
