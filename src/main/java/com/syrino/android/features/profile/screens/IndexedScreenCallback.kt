package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.ToastUtil
import timber.log.Timber

// Settings screens' actions that need no target; [index] selects which runs.
class IndexedScreenCallback(val index: Int) : MNAction {
    override fun runThrows() {
        when (index) {
            16 -> ToastUtil.showSuccess(R.string.settings_saved)
            else -> Timber.d("Cancelled")
        }
    }
}
