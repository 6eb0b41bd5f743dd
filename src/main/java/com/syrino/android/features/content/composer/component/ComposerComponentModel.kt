package com.syrino.android.features.content.composer.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The composer's state; marking it dirty draws the composer again. */
class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>() {
    /** The attachment's upload in percent. */
    var onUploadProgress: MNConsumer<Int> = MNConsumer {}
}
