package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A container of components, tapped as one. */
class ContainerModel : BaseComponentModel<ContainerModel>() {
    var backgroundImageUrl: String? = null
}
