/*
 * Holds the badges that a BadgeListComponent shows.
 */
package com.syrino.android.ui.components

import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Badges in a row. */
class BadgeListModel(var badges: List<BadgeModel> = emptyList()) : BaseComponentModel<BadgeListModel>() {
    /**
     * This is renamed on the JVM because the badges property's setter already uses setBadges. It
     * returns the model.
     */
    @JvmName("replaceBadges")
    fun setBadges(badges: List<BadgeModel>) = apply { this.badges = badges }
}
