package com.syrino.android.models.view

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.syrino.android.R

/** A small coloured label beside an item, such as "Past due". */
class BadgeModel(@StringRes val textRes: Int, @ColorRes val colorRes: Int) {
    companion object {
        /** Marks a purchase whose payment is overdue. */
        @JvmStatic
        fun createSettingsPastDueBadge() = BadgeModel(R.string.past_due, R.color.badge_past_due)
    }
}
