package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The profile editor's loading took too long (kind 1): the user is told. */
class ProfileClickListener(val kind: Int, val fragment: ProfileEditFragment) : MNAction, Serializable {
    override fun runThrows() = DialogUtil.showError(R.string.error_try_again)
}
