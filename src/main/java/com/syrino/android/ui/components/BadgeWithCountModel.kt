package com.syrino.android.ui.components

import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A badge and how many there are of what it stands for. */
class BadgeWithCountModel(var badge: BadgeModel? = null, var count: Int = 0) : BaseComponentModel<BadgeWithCountModel>()
