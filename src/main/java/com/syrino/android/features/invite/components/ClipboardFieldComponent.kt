package com.syrino.android.features.invite.components

import android.view.View
import androidx.annotation.StringRes
import app.ui.actions2.ClickActionListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A text to copy, such as an invite link; a tap copies it and says so. */
class ClipboardFieldComponent(model: Model) : ModelTextComponent<ClipboardFieldComponent, ClipboardFieldComponent.Model>(model) {
    class Style(@StringRes val successMessage: Int)

    class Model(val textToCopy: String, val componentStyle: Style, val onAfterCopied: MNAction) : BaseComponentModel<Model>()

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 9))

    override fun text() = model.textToCopy
}
