package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.User
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A settings screen: a title bar over entries that lead to other screens. T is the screen's own type. */
abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment() {

    /** What the screen reports when it is viewed, if anything. */
    open val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    override fun onRender() {}

    /** Adds an entry with its title, the avatars at the URLs given and a badge; a tap hands the entry's model to the action. */
    fun addButton(
        title: MNString,
        avatars: List<String> = emptyList(),
        badgeModel: BadgeModel? = null,
        action: ((NavigationButtonModel) -> Unit)? = null,
    ): NavigationButtonComponent {
        val model = NavigationButtonModel()
            .setTitle(title)
            .setAvatars(avatars.map { Avatar(null, it) })
            .setBadge(badgeModel)
        action?.let { model.setOnClickHandler { it(model) } }
        return NavigationButtonComponent(model).also(::addBodyComponent)
    }

    /** Renders the screen once its components are added. */
    fun renderAndPopulate() = onRender()

    /** Shows the next charge of the subscription at the top. */
    fun setPriceSummary(subscription: SubscriptionData) = addBodyComponent(TextComponent(TextModel()
        .setTextAsHtml(getString(R.string.next_charge_template, subscription.price, subscription.nextChargeOn.orEmpty())).setStyle(TextStyle.HTML_HEADER_5)))

    /** Adds a warning to the screen when one of the user's subscriptions is past due. */
    fun addPastDueSubscriptionWarningBoxIfNecessary(fragment: BaseSettingsFragment<*>): TextComponent? =
        if (!User.current().isPastDueSubscriptionApple) null
        else TextComponent(TextModel().setTextAsHtml(fragment.getString(R.string.past_due_warning))).also(fragment::addBodyComponent)

    /** Adds a section's heading. */
    fun addSection(@StringRes title: Int) = addBodyComponent(TextComponent(TextModel().setTextAsHtml(getString(title)).setStyle(TextStyle.HTML_HEADER_5)))

    /** Adds a labelled switch with its explanation, if any; a toggle hands the switch and its new state to onSettingsChanged. */
    fun addLabeledSwitch(label: String, info: String, isChecked: Boolean, onSettingsChanged: (SwitchModel, Boolean) -> Unit) {
        addBodyComponent(SwitchComponent(SwitchModel().apply {
            title = label
            isToggled = isChecked
            onToggleClick = { onSettingsChanged(this, it) }
        }))
        if (info.isNotEmpty()) addBodyComponent(TextComponent(TextModel().setTextAsHtml(info)))
    }
}
