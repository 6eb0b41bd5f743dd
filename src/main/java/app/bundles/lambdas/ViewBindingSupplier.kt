/*
 * Produces a value on demand, with the action number deciding both how target is cast and what is
 * returned. Most actions bind a generated view binding to a component's rootView. The others read
 * a fragment or dialog argument with a fallback, rebuild a wallet connector's message, build a
 * provider prefix, or clear a title's divider color. Target and action are fixed at construction,
 * so every invoke repeats the same step.
 */
package app.bundles.lambdas

import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentBadgeFlowBinding
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.BadgeFlowComponent
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.headers.TitleModel

// action selects which target type is read and what value is produced
class ViewBindingSupplier(val target: Any, val action: Int) : Function0<Any> {
    /**
     * The result is typed Any, so callers cast it back to what their action produces; each branch
     * casts target with as, which throws ClassCastException when target does not match the action.
     */
    override fun invoke(): Any {
        when (this.action) {
            // Each generated bind call builds a new binding object from the already inflated
            // rootView and throws if a required child view is missing, so callers wanting one
            // binding should keep the returned instance.
            0 -> return ComponentSettingsLabelBinding.bind((this.target as SettingsLabelComponent).rootView)
            1 -> return ComponentSettingsSwitchCardBinding.bind((this.target as SettingsSwitchCardComponent).rootView)
            2 -> return ComponentSettingsSwitchBinding.bind((this.target as SettingsSwitchComponent).rootView)
            // A new BundleThinData is created as the fallback on every call, and the result is
            // cast to BundleThinData, so a stored value of another type throws here.
            3 -> return (this.target as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData()) as BundleThinData
            // Same pattern with an Int fallback of 2; a null or non-Int result fails at the cast.
            4 -> return (this.target as StrictPrivacyPopup).getArgumentSafe("type", 2) as Int
            5 -> {
                val baseWalletConnector = this.target as BaseWalletConnector
                // This branch overwrites the connector's message with one built from its current
                // address and chainId, so each invoke refreshes the stored message before
                // returning it.
                baseWalletConnector.message = baseWalletConnector.createMessage(baseWalletConnector.address, baseWalletConnector.chainId)
                return baseWalletConnector.message
            }
            // Unlike action 5, this branch stores nothing on the connector and just returns what
            // createProviderPrefix gives.
            6 -> return (this.target as WalletConnectConnector).createProviderPrefix()
            // Function0<Any> needs a non-null result, so this branch, which only clears the custom
            // bottom divider color, returns Unit.
            7 -> {
                (this.target as TitleModel).clearCustomBottomDividerColor()
                return Unit
            }
            // Actions 8 to 11 bind the welcome checklist component layouts the same way as the
            // settings bindings.
            8 -> return ComponentWelcomeDetailBinding.bind((this.target as WelcomeDetailComponent).rootView)
            9 -> return ComponentWelcomeProgressBinding.bind((this.target as WelcomeProgressComponent).rootView)
            10 -> return ComponentPostChecklistBinding.bind((this.target as PostChecklistComponent).rootView)
            11 -> return ComponentSuggestionChecklistBinding.bind((this.target as SuggestionChecklistComponent).rootView)
            // With action 12 the inner test is true, so the dismiss argument is read from a
            // WelcomeChecklistCompleteDialog with RxUtil.getEmptyAction() as fallback.
            12 -> return if (this.action == 12) (this.target as WelcomeChecklistCompleteDialog).getArgumentSafe("dismiss", RxUtil.getEmptyAction()) else (this.target as WelcomeChecklistCompleteFragment).getArgumentSafe("dismiss", RxUtil.getEmptyAction())
            // Here action is 13, so the same expression takes its else side and reads dismiss from
            // a WelcomeChecklistCompleteFragment instead.
            13 -> return if (this.action == 12) (this.target as WelcomeChecklistCompleteDialog).getArgumentSafe("dismiss", RxUtil.getEmptyAction()) else (this.target as WelcomeChecklistCompleteFragment).getArgumentSafe("dismiss", RxUtil.getEmptyAction())
            // Actions 14 to 28 bind the shared UI component layouts, one binding type per
            // component.
            14 -> return ComponentBadgeFlowBinding.bind((this.target as BadgeFlowComponent).rootView)
            15 -> return ComponentBadgeListBinding.bind((this.target as BadgeListComponent).rootView)
            16 -> return ComponentBadgeWithCountBinding.bind((this.target as BadgeWithCountComponent).rootView)
            17 -> return ComponentBulletTextBinding.bind((this.target as BulletTextComponent).rootView)
            18 -> return ComponentChatToastBinding.bind((this.target as ChatToastComponent).rootView)
            19 -> return ComponentCheckboxBinding.bind((this.target as CheckBoxComponent).rootView)
            20 -> return ComponentCollapsibleContainerBinding.bind((this.target as CollapsibleContainerComponent).rootView)
            21 -> return ComponentContainerBinding.bind((this.target as ContainerComponent).rootView)
            22 -> return ComponentDropdownBinding.bind((this.target as DropdownComponent).rootView)
            23 -> return ComponentGifPickerItemBinding.bind((this.target as GifPickerItemComponent).rootView)
            24 -> return ComponentHtmlBlocksBinding.bind((this.target as HtmlBlocksComponent).rootView)
            25 -> return ComponentImageBoxBinding.bind((this.target as ImageBoxComponent).rootView)
            26 -> return ComponentImageBinding.bind((this.target as ImageComponent).rootView)
            27 -> return ComponentLinkBinding.bind((this.target as LinkComponent).rootView)
            // Any action outside 0 to 28, negative included, falls to the else below and binds
            // target as a NavigationButtonComponent.
            28 -> return ComponentMenuItemBinding.bind((this.target as MenuItemComponent).rootView)
            else -> return ComponentNavigationButtonBinding.bind((this.target as NavigationButtonComponent).rootView)
        }
    }
}
