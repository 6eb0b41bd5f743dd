/*
 * Dispatches a click to one behavior chosen by the constructor's kind, acting on target. Most
 * behaviors forward to a component model's signal method. Others run a debounced component action,
 * dismiss an image dialog, open a creator profile, run an error screen's resolution, toggle a
 * badge spinner or call a static Intercom activity method. The kind is fixed per instance, so one
 * listener class serves many views, each holding a different target.
 */
package app.lambdas

import android.view.View
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.visible
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.RelaunchAction
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.screens.AnnouncementFragment
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.views.BadgeWithCountView
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import timber.log.Timber

/**
 * Click listener whose behavior is selected by [kind]; [target] is the
 * receiver that the selected behavior acts on.
 */
class ComponentClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Each branch casts target without a check, so a kind paired with the wrong target
            // type throws ClassCastException only when the view is clicked.
            KIND_MENU_ITEM_RIGHT_ITEM_CLICK -> {
                (target as MenuItemComponent).signals.signalRightItemClickListener()
            }
            KIND_PROGRESS_BUTTON_LOCKABLE_ACTION -> {
                val component = target as ProgressButtonComponent
                // A new MNDebouncer is built on every click, and the value lockableAction returns
                // for ComponentAction(component, 3) is run straight away on the click.
                MNDebouncer().lockableAction(ComponentAction(component, 3)).run()
            }
            KIND_SWITCH_TITLE_CLICK -> {
                (target as SwitchComponent).getModel().signalTitleClick()
            }
            KIND_UNIMPLEMENTED_DISMISS -> {
                val component = target as UnimplementedComponent
                Timber.d("Dismissing Component")
                val model = component.getModel()
                // The model is hidden and marked dirty before the dismiss signal, so the signal
                // goes out only after both state changes are made.
                model.gone()
                model.markDirty()
                model.signalDismissClick()
            }
            KIND_RECYCLER_FLOATING_BADGE_CLICK -> {
                (target as RecyclerComponent).getModel().signalOnFloatingBadgeClick()
            }
            KIND_TOGGLE_GUTTER_TOGGLE -> {
                (target as ToggleGutterItem).getModel().signalToggle()
            }
            KIND_COMPONENT_INVOKE_CLICK_LISTENER -> {
                (target as BaseComponent<*, *>).invokeClickListener(false)
            }
            // Only the Function0 shape of target is checked at runtime; its return value is
            // ignored.
            KIND_INVOKE_METHOD -> {
                (target as () -> Unit).invoke()
            }
            KIND_DISMISS -> {
                val dialog = target as ViewImageDialog
                Timber.d("Dismiss Clicked")
                dialog.dismiss()
            }
            KIND_SHOW_MEMBER_PROFILE -> {
                // The announcement creator's id is read from the adapter's fragment, both for the
                // log line and for the profile to open.
                val fragment = (target as AnnouncementFragment.RecyclerViewAdapter).fragment
                Timber.d("Launching Member Profile %s", fragment.announcement.creator.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(fragment.announcement.creator.id))
            }
            KIND_ERROR_RESOLUTION -> {
                val fragment = target as ErrorFragment
                // The spinner doubles as an in-progress flag: the first click shows it and makes
                // the action button unclickable, and later clicks while it is visible do nothing.
                val spinner = fragment.getBinding().spinner
                // Ignore clicks while a resolution is already in progress.
                if (spinner.getVisibility() != View.VISIBLE) {
                    fragment.getBinding().spinner.visible()
                    fragment.getBinding().actionButton.setClickable(false)
                    // FORCE_UPGRADE and NONE call resetActionState right away. RELAUNCH does not,
                    // so the spinner stays shown and the button stays disabled while App.reboot
                    // runs with a RelaunchAction.
                    when (fragment.resolutionAction) {
                        ErrorFragment.ResolutionAction.FORCE_UPGRADE -> {
                            Timber.d("Launching App Update flow...")
                            fragment.resetActionState()
                            AppUtil.launchUpdatePrompt(fragment.getViewContext(), 1)
                        }
                        ErrorFragment.ResolutionAction.RELAUNCH -> {
                            Timber.d("Relaunching Application...")
                            App.reboot(fragment, RelaunchAction(fragment, 2))
                        }
                        ErrorFragment.ResolutionAction.NONE -> {
                            Timber.d("No Action Performed")
                            fragment.resetActionState()
                        }
                        else -> {
                        }
                    }
                }
            }
            KIND_BADGE_SPINNER -> {
                val badgeCountView = target as BadgeWithCountView
                // showSpinner gets true only when the badge view is VISIBLE at click time. For
                // example, an INVISIBLE or GONE badge passes false.
                badgeCountView.showSpinner(badgeCountView.badgeView.getVisibility() == View.VISIBLE)
            }
            KIND_INTERCOM_H -> {
                // Passes the activity and the clicked view to the static h method of
                // IntercomCarouselActivity.
                IntercomCarouselActivity.h(target as IntercomCarouselActivity, view)
            }
            KIND_INTERCOM_J -> {
                IntercomArticleSearchActivity.j(target as IntercomArticleSearchActivity, view)
            }
            else -> {
                // Any kind not matched above lands here, including values past 13, and it needs
                // target to be an IntercomActivityArticleSearchBinding.
                IntercomArticleSearchActivity.h(target as IntercomActivityArticleSearchBinding, view)
            }
        }
    }

    /**
     * Values 0 to 13 each have their own branch; a caller passes one of these as kind.
     */
    companion object {
        const val KIND_MENU_ITEM_RIGHT_ITEM_CLICK: Int = 0
        const val KIND_PROGRESS_BUTTON_LOCKABLE_ACTION: Int = 1
        const val KIND_SWITCH_TITLE_CLICK: Int = 2
        const val KIND_UNIMPLEMENTED_DISMISS: Int = 3
        const val KIND_RECYCLER_FLOATING_BADGE_CLICK: Int = 4
        const val KIND_TOGGLE_GUTTER_TOGGLE: Int = 5
        const val KIND_COMPONENT_INVOKE_CLICK_LISTENER: Int = 6
        const val KIND_INVOKE_METHOD: Int = 7
        const val KIND_DISMISS: Int = 8
        const val KIND_SHOW_MEMBER_PROFILE: Int = 9
        const val KIND_ERROR_RESOLUTION: Int = 10
        const val KIND_BADGE_SPINNER: Int = 11
        const val KIND_INTERCOM_H: Int = 12
        const val KIND_INTERCOM_J: Int = 13
    }
}
