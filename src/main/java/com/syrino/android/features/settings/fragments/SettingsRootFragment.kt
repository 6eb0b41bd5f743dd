/*
 * Builds the personal settings screen as a column of navigation entries followed by a sign-out
 * button. Each entry's action pushes another fragment through FragmentNavigator or shows the
 * profile editor. The purchase lists follow one pattern: a string resource is paired with a
 * SettingsPurchasesListFragment factory, so each tap builds a fresh list fragment. Sign-out passes
 * its own button model to ScreenActionConsumer along with this fragment.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.ScreenActionConsumer

/** The personal settings screen, in its plainest form: entries for the settings screens in the app, and signing out. */
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.personal_settings)
        addButton(MNString.fromStringRes(R.string.my_profile), action = { FragmentNavigator.showFragment(ProfileFragment.createForCurrentUser()) })
        addButton(MNString.fromStringRes(R.string.edit_profile), action = { ProfileEditFragment.create().show() })
        addButton(MNString.fromStringRes(R.string.plans_and_purchases), action = { FragmentNavigator.showFragment(SettingsPurchasesFragment()) })
        // Each pair holds a title and a factory reference. create() runs only when the entry is
        // tapped, so each tap gets a new fragment, and the entries are added in this list's order.
        listOf(
            R.string.upcoming_charges to SettingsPurchasesListFragment::forUpcomingCharges,
            R.string.active_subscriptions to SettingsPurchasesListFragment::forActiveSubscriptions,
            R.string.pending_purchases to SettingsPurchasesListFragment::forPendingBundles,
            R.string.one_time_purchases to SettingsPurchasesListFragment::forOneTimePurchases,
            R.string.free to SettingsPurchasesListFragment::forFreePurchases,
            R.string.token_gated_purchases to SettingsPurchasesListFragment::forTokenGatedPurchases,
            R.string.other_purchases to SettingsPurchasesListFragment::forOtherPurchases,
            R.string.past_subscription to SettingsPurchasesListFragment::forPastSubscriptions,
        ).forEach { (title, create) ->
            addButton(MNString.fromStringRes(title), action = { FragmentNavigator.showFragment(create()) })
        }
        addButton(MNString.fromStringRes(R.string.notification_settings), action = { FragmentNavigator.showFragment(SettingsNotificationsFragment.create()) })
        val signOut = ButtonModel().setButtonText(MNString.fromStringRes(R.string.sign_out)).setComponentStyle(FillButtonStyle())
        // The handler is assigned after the model is built because the lambda refers to signOut.
        // This lets the consumer receive the same button that was tapped, with 16 passed as it
        // stands.
        signOut.onClickHandler = MNConsumer { ScreenActionConsumer(this, 16).accept(signOut) }
        addBodyComponent(ButtonComponent(signOut).withDefaultHorizontalPadding())
    }
}
