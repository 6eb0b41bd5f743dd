package com.syrino.android.ui.fragments.component

import com.syrino.android.ui.dialogs.LoadingDialog

/** A screen of components that builds them again once an action on it is done. */
open class DynamicComponentFragment : FullComponentFragment() {
    companion object {
        @JvmStatic
        fun onActionComplete(fragment: DynamicComponentFragment) {
            LoadingDialog.close()
            fragment.onSetupContainer()
            fragment.onSetupComponents()
        }
    }
}
