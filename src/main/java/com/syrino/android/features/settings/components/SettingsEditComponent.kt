package com.syrino.android.features.settings.components

import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.bundles.lambdas.SettingsEditClickListener
import app.bundles.lambdas.SettingsEditConsumer
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A setting shown as its value, edited in place: the edit button opens the field, save keeps the
 * text once the model's save handler agrees, and cancel goes back to the value.
 */
class SettingsEditComponent(model: SettingsEditModel) : BaseComponent<SettingsEditComponent, SettingsEditModel>(model) {
    private val viewBinding by AutoComponentViewBinding(this) { ComponentSettingsEditBinding.bind(it) }

    var isEditing = false
        private set

    /** While set, changes to the field's text are not reported; set while the app itself fills it. */
    var suppressTextChanged = false
        private set

    fun getBinding() = viewBinding

    override fun getLayoutResource(): Int = R.layout.component_settings_edit

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        with(viewBinding) {
            editButton.setOnClickListener(SettingsEditClickListener(this@SettingsEditComponent, 0))
            saveButton.setOnClickListener(SettingsEditClickListener(this@SettingsEditComponent, 1))
            cancelButton.setOnClickListener(SettingsEditClickListener(this@SettingsEditComponent, 2))
            inputEdit.doAfterTextChanged { SettingsEditConsumer(this@SettingsEditComponent, 0).accept(it) }
        }
    }

    fun enterEditMode() {
        isEditing = true
        suppressTextChanged = true
        viewBinding.inputEdit.setText(model.value)
        suppressTextChanged = false
        model.markDirty()
    }

    /** Leaves the field, keeping its text as the value when it was saved. */
    fun exitEditMode(saved: Boolean) {
        if (saved) model.value = viewBinding.inputEdit.text.toString()
        isEditing = false
        model.markDirty()
    }

    override fun onPopulateView() = with(viewBinding) {
        label.text = model.label
        valueText.text = model.value
    }

    override fun onRenderLayout() = with(viewBinding) {
        valueText.visible(!isEditing)
        editButton.visible(!isEditing)
        inputEdit.visible(isEditing)
        saveButton.visible(isEditing)
        cancelButton.visible(isEditing)
    }
}
