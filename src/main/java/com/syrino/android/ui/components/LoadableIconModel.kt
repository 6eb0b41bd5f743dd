package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An icon whose content may still be loading; idle once it has loaded. */
class LoadableIconModel : BaseComponentModel<LoadableIconModel>() {
    var iconUrl: String? = null
    var isIdleState = true
}
