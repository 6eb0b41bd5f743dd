/*
 * Lists the bundles the user has bought as settings buttons under a plans-and-purchases title.
 * onSetupComponents adds a spinner placeholder and then fetches the payments summary. On success,
 * addPurchaseButton runs once for each purchased bundle; on failure, an error dialog is shown.
 * Each button shows the bundle's avatars and opens the purchase when clicked.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogHelper

class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>() {

    companion object {}

    override val viewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel(
        ViewScreenEvent.BILLING_YOUR_PURCHASES_LAYOUT,
        ObjectType.POPUP
    )

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.plans_and_purchases)
        // Added before the request starts, so a spinner shows while the summary loads.
        addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())

        NetworkPresenter.getPaymentsSummary(
            this,
            { summary ->
                summary.purchasedBundles.forEach { purchase ->
                    addPurchaseButton(purchase, ClickAnalyticsEventModel(objectType = ObjectType.BUNDLE))
                }
            },
            { error -> DialogHelper.showErrorDialog(error) }
        )
    }

    fun addPurchaseButton(data: PurchasedBundleTinyData, analyticsEventModel: ClickAnalyticsEventModel) {
        val avatars = data.avatarUrls
        // Inserted at index 0 so that an external purchase shows the current network's light
        // avatar before its own avatars.
        if (data.external) avatars.add(0, Network.current().lightAvatarUrl)

        // Only past-due purchases get a badge; all others pass null.
        val badge = if (data.isPastDue) {
            BadgeModel.createSettingsPastDueBadge()
        } else null

        val button = addButton(
            MNString.fromString(data.name),
            avatars,
            badge,
            { FragmentNavigator.showPurchase(data) }
        )

        // Analytics, the two-line title limit and then markDirty are applied to the returned
        // button's model; markDirty comes after the other changes.
        button.model.setClickAnalyticsEventModel(analyticsEventModel)
        button.model.setTitleMaxLines(2)
        button.model.markDirty()
    }
}
