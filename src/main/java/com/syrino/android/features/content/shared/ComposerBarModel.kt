package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The bar where a message or comment is written, and whether what was written is being sent. */
class ComposerBarModel : BaseComponentModel<ComposerBarModel>() {
    var draft = BaseDraft()

    /** The attachment's upload in percent. */
    var onUploadProgress: MNConsumer<Int> = MNConsumer {}

    fun markIdle() {
        isBusy = false
        markDirty()
    }
}
