package com.syrino.android.ui.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A container of components, tapped as one. */
class ContainerModel : BaseComponentModel<ContainerModel>() {
    /** The fill behind the children, with rounded corners on a card. */
    var backgroundColor: MNColor? = null
    var isCard = false

    fun setWhiteAlpha15Color() = apply { backgroundColor = MNColor.white_alpha15 }.markDirty()
    var backgroundImageUrl: String? = null
}
