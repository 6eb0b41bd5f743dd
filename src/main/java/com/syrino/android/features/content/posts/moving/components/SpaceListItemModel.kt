package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space's row in a list of spaces to pick. */
class SpaceListItemModel(val space: Tag, val name: String) : BaseComponentModel<SpaceListItemModel>()
