package com.syrino.android.features.invite.components

import android.view.View
import androidx.annotation.StringRes
import app.ui.actions2.ClickActionListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.CustomTextView

/** A text to copy, such as an invite link; a tap copies it and says so. */
class ClipboardFieldComponent(model: Model) : BaseComponent<ClipboardFieldComponent, ClipboardFieldComponent.Model>(model) {
    class Style(@StringRes val successMessage: Int)

    class Model(val textToCopy: String, val componentStyle: Style, val onAfterCopied: MNAction) : BaseComponentModel<Model>()

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 9))

    override fun onPopulateView() {
        (rootView as CustomTextView).text = model.textToCopy
    }

    override fun onRenderLayout() {}
}
