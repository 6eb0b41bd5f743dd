package com.syrino.android.models.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** A small coloured label beside an item, such as "Past due". */
class BadgeModel(val text: MNString, @ColorRes val colorRes: Int, @DrawableRes val iconResId: Int = 0, val iconColor: MNColor? = null) {
    /** What the badge stands for, such as the link that a tap opens. */
    var tag: Any? = null

    fun hasTag() = tag != null

    companion object {
        /** A button-like badge of the profile editor: its text, its icon, or both. */
        @JvmStatic
        fun createProfileButtonBadge(text: MNString = MNString.EMPTY, @DrawableRes iconResId: Int = 0, iconColor: MNColor? = null) =
            BadgeModel(text, R.color.white_alpha15, iconResId, iconColor)

        /** The badge of a tabbed list's filter, naming the filter chosen. */
        @JvmStatic
        fun createBasicUnifiedFilter(text: MNString) = BadgeModel(text, R.color.grey_7)

        /** Marks a purchase whose payment is overdue. */
        @JvmStatic
        fun createSettingsPastDueBadge() = BadgeModel(MNString.fromStringRes(R.string.past_due), R.color.badge_past_due)
    }
}
