package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A screen's title bar: its title, colours and corners (1 rounds its top corners), and a back arrow. */
class TitleModel : BaseComponentModel<TitleModel>() {
    var title: MNString = MNString.EMPTY
    var cornerStyle = 0
    var colorStyle = TitleColorStyle.DEFAULT_LIGHT

    /** The icon at the bar's start in place of the back arrow; a drawer icon opens the drawer. */
    var primaryLeftAsIcon: IconGutterModel? = null

    /** The id of the button at the bar's end, by which it can be picked out (wobbleItem). */
    var primaryRightId: String? = null

    /** What the close button at the bar's start does, in place of going back. */
    var dismissHandler: (() -> Unit)? = null
        private set
    var customBackgroundColor: MNColor? = null
        private set
    var hasDarkText = true
        private set
    var showsBottomDivider = true
        private set

    fun setTitle(@StringRes titleRes: Int) = apply { title = MNString.fromStringRes(titleRes) }

    fun setPrimaryLeftAsDismiss(onDismiss: () -> Unit) = apply { dismissHandler = onDismiss }

    /** Colours the bar itself, with dark text or light. */
    fun setCustomStyle(backgroundColor: MNColor, darkText: Boolean) = apply {
        customBackgroundColor = backgroundColor
        hasDarkText = darkText
    }

    fun toggleBottomDivider(show: Boolean) = apply { showsBottomDivider = show }

    /** Whether the button at the bar's end shows; a tap on it runs onSecondaryRightClick. */
    var isSecondaryRightVisible = false
    var isSecondaryRightEnabled = true

    /** The text of the button at the bar's start, in place of the back arrow. */
    @StringRes var primaryLeftText = 0
    var onSecondaryRightClick: (() -> Unit)? = null
    @StringRes var secondaryRightText = R.string.search

    fun toggleSecondaryRightGone() = apply { isSecondaryRightVisible = false }.markDirty()

    fun toggleSecondaryRightVisible() = apply { isSecondaryRightVisible = !isSecondaryRightVisible }.markDirty()

    /** The button at the bar's end, before the secondary one: a text or an icon, with what a tap on it does. */
    var primaryRightText: String? = null
        private set
    @DrawableRes var primaryRightIcon = 0
        private set
    var onPrimaryRightClick: (() -> Unit)? = null
        private set
    var isEnabled = true
        private set

    fun removePrimaryRightItem() = apply { primaryRightText = null; primaryRightIcon = 0; onPrimaryRightClick = null }

    fun setPrimaryRightTextButton(text: String, onClick: () -> Unit) = apply { primaryRightText = text; onPrimaryRightClick = onClick }

    fun setPrimaryRightIcon(@DrawableRes icon: Int, onClick: () -> Unit) = apply { primaryRightIcon = icon; onPrimaryRightClick = onClick }

    fun togglePrimaryRightEnabled(enabled: Boolean) = apply { isEnabled = enabled }

    fun togglePrimaryRightGone() = removePrimaryRightItem()

    /** The bottom divider's colour, when not the theme's. */
    var customBottomDividerColor: MNColor? = null

    fun clearCustomBottomDividerColor() {
        customBottomDividerColor = null
    }

    companion object {
        /** The title bar of the screen given. */
        @JvmStatic
        fun createFor(fragment: FullComponentFragment) = TitleModel()
    }
}
