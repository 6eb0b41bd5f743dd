/*
 * Binds a navigation button's sub-views from its model, with one binder instance per sub-view
 * kind. The KIND_ROOT instance ignores its argument. It creates binders for the avatars, the left
 * icon and the indicator, and hands each one to toggleVisibilityWithAction on the matching binding
 * view, together with the model flag for that view. Every other kind casts its argument to the
 * view it fills and sets that view from the model.
 */
package app.lambdas

import android.widget.ImageView
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.ui.views.StackedAvatarView

/**
 * Binds one sub-view of a [NavigationButtonComponent] from its model, the
 * sub-view being selected by [kind].
 */
class NavigationButtonBinder(
    private val component: NavigationButtonComponent,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(p: Any): Unit {
        when (kind) {
            KIND_AVATARS -> {
                val avatarsView = p as StackedAvatarView
                avatarsView.setAvatars(component.getModel().getAvatars())
            }
            KIND_LEFT_ICON -> {
                val leftIconView = p as ImageView
                leftIconView.setImageResource(component.getModel().getLeftIcon())
            }
            KIND_INDICATOR -> {
                val indicatorView = p as IndicatorView
                // The indicator gets the fixed style 1 and the model's theme context before its
                // count is set.
                indicatorView.setStyle(1)
                indicatorView.setThemeContext(component.getModel().getThemeContext())
                indicatorView.setCount(component.getModel().getIndicatorCount())
            }
            // Here p is never cast or used. Each binding view is paired with its own model flag:
            // hasAvatars for avatars, getShowLeftIcon for the left icon and getHasIndicator for
            // the indicator.
            KIND_ROOT -> {
                component.getBinding().avatars
                    .toggleVisibilityWithAction(
                        component.getModel().hasAvatars(),
                        NavigationButtonBinder(component, KIND_AVATARS)
                    )
                component.getBinding().leftIcon
                    .toggleVisibilityWithAction(
                        component.getModel().getShowLeftIcon(),
                        NavigationButtonBinder(component, KIND_LEFT_ICON)
                    )
                component.getBinding().indicator
                    .toggleVisibilityWithAction(
                        component.getModel().getHasIndicator(),
                        NavigationButtonBinder(component, KIND_INDICATOR)
                    )
            }
            KIND_SUBTITLE -> {
                val subtitleView = p as CustomTextView
                // The subtitle is resolved against the subtitle view's own context before it is
                // set, and the line cap comes from the model.
                subtitleView.setText(component.getModel().getSubtitle().get(subtitleView.getContext()))
                subtitleView.setMaxLines(component.getModel().getSubtitleMaxLines())
            }
            KIND_BADGE -> {
                val badgeView = p as BadgeView
                badgeView.setBadgeModel(component.getModel().getBadge())
            }
            else -> {
                // Any kind not among the constants, such as 6, binds the model's title badge.
                val titleBadgeView = p as BadgeView
                titleBadgeView.setBadgeModel(component.getModel().getTitleBadge())
            }
        }
    }

    /**
     * The title-badge branch has no constant; any value other than 0 to 5 reaches it.
     */
    companion object {
        const val KIND_AVATARS: Int = 0
        const val KIND_LEFT_ICON: Int = 1
        const val KIND_INDICATOR: Int = 2
        const val KIND_ROOT: Int = 3
        const val KIND_SUBTITLE: Int = 4
        const val KIND_BADGE: Int = 5
    }
}
