package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's badge. */
class BadgeGutterModel(var badge: BadgeModel? = null) : BaseComponentModel<BadgeGutterModel>()
