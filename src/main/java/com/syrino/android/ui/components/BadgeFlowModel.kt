package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Badges shown a page at a time; the next page after the last is the first again. */
class BadgeFlowModel(val badges: List<BadgeModel>, val pageSize: Int) : BaseComponentModel<BadgeFlowModel>() {
    var page = 0
        private set
    var seeAllHandler: MNAction = MNAction { }

    val pageCount: Int get() = (badges.size + pageSize - 1) / pageSize

    val pageBadges: List<BadgeModel> get() = badges.drop(page * pageSize).take(pageSize)

    fun nextPage() {
        page = if (pageCount == 0) 0 else (page + 1) % pageCount
    }
}
