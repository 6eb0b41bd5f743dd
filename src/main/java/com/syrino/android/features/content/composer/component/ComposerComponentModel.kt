package com.syrino.android.features.content.composer.component

import com.syrino.android.features.content.composer.toolbar.ComposerToolbarModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The composer's state; marking it dirty draws the composer again. */
class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>() {
    val draftPost = ComposerToolbarModel.DraftPost()
}
