package com.syrino.android.features.profile.screens

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Asks the user for one text of their profile (field is its wire name) and saves it on the server. */
abstract class ProfileTextFragment(@StringRes private val titleRes: Int, private val field: String) : FullComponentFragment() {
    @JvmField var isSubmitting = false

    /** Whether the text is saved on the server, or only kept on the user. */
    @JvmField var saveOnServer = true
    protected val edit = LegacyEditComponent(LegacyEditModel())

    protected abstract val currentText: String

    /** Runs once the text is saved. */
    protected abstract fun onSubmitted()

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(titleRes)
        edit.model.setInputText(currentText)
        addBodyComponent(edit)
        // The text comes from the model, not from the view's saved state.
        edit.getInputEditText().isSaveEnabled = false
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.save)).setOnClickListener(::submit))
    }

    /** Keeps the text on the user's edits, when it is not saved on the server. */
    protected open fun keep(text: String) {}

    private fun submit() {
        if (!saveOnServer) {
            keep(edit.model.inputText)
            return onSubmitted()
        }
        if (isSubmitting) return
        isSubmitting = true
        LoadingDialog.showDark()
        request({ NetworkPresenter.updateCurrentUser(mapOf(field to edit.model.inputText)) }, {
            User.current().update(it)
            onSubmitted()
        }, {
            isSubmitting = false
            LoadingDialog.close()
            DialogUtil.showError(it)
        })
    }
}
