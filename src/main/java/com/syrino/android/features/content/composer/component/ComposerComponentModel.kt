package com.syrino.android.features.content.composer.component

import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The composer's state; marking it dirty draws the composer again. */
class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>() {
    val draftPost = DraftPost()
    /** The attachment's upload in percent. */
    var onUploadProgress: MNConsumer<Int> = MNConsumer {}
}
