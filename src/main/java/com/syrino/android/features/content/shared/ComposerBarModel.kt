package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The bar where a message or comment is written, and whether what was written is being sent. */
class ComposerBarModel : BaseComponentModel<ComposerBarModel>() {

    fun markIdle() {
        isBusy = false
        markDirty()
    }
}
