package com.syrino.android.models.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person

/** A small coloured label beside an item, such as "Past due". */
class BadgeModel(val text: MNString, @ColorRes val colorRes: Int, @DrawableRes val iconResId: Int = 0, val iconColor: MNColor? = null) {
    /** What the badge stands for, such as the link that a tap opens. */
    var tag: Any? = null

    fun hasTag() = tag != null

    /** Colours that override colorRes and the text's own, and the shape: a rounded fill, or an outline. */
    var fillColor: MNColor? = null
    var textColor: MNColor? = null
    var isOutlined = false
    var cornerRadiusDp = 0

    companion object {
        /** A button-like badge of the profile editor: its text, its icon, or both. */
        @JvmStatic
        fun createProfileButtonBadge(text: MNString = MNString.EMPTY, @DrawableRes iconResId: Int = 0, iconColor: MNColor? = null) =
            BadgeModel(text, R.color.white_alpha15, iconResId, iconColor)

        /** A badge of the colours given, with corners rounded by cornerRadiusDp. */
        @JvmStatic
        fun createSimpleBadge(text: MNString, fillColor: MNColor, textColor: MNColor, outlined: Boolean, cornerRadiusDp: Int) =
            BadgeModel(text, R.color.white_alpha15).also {
                it.fillColor = fillColor
                it.textColor = textColor
                it.isOutlined = outlined
                it.cornerRadiusDp = cornerRadiusDp
            }

        /** The member's ambassador level, when they have one. */
        @JvmStatic
        fun createAmbassadorBadge(person: Person): BadgeModel? =
            person.user?.ambassadorLevel?.let { createProfileButtonBadge(text = MNString.fromString(it)) }

        /** The badge of a tabbed list's filter, naming the filter chosen. */
        @JvmStatic
        fun createBasicUnifiedFilter(text: MNString) = BadgeModel(text, R.color.grey_7)

        /** Marks a purchase whose payment is overdue. */
        @JvmStatic
        fun createSettingsPastDueBadge() = BadgeModel(MNString.fromStringRes(R.string.past_due), R.color.badge_past_due)
    }
}
