package com.syrino.android.models.view

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** A small coloured label beside an item, such as "Past due". */
class BadgeModel(val text: MNString, @ColorRes val colorRes: Int) {
    companion object {
        /** Marks a purchase whose payment is overdue. */
        @JvmStatic
        fun createSettingsPastDueBadge() = BadgeModel(MNString.fromStringRes(R.string.past_due), R.color.badge_past_due)
    }
}
