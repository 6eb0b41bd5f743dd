package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.fragments.MBFragment

/** The popup that asks the user to accept the network's strict privacy; its kind is its "type" argument. */
class StrictPrivacyPopup : MBFragment(), OnFragmentBackListener {
    /** Set once leaving has begun, so that another tap does not begin it again. */
    var debounceLeaveSpace = false
    /** Whether the acceptance is being sent. */
    var isProcessing = false
    private var canNavigate = false

    /** Lets the user leave the popup, which keeps them until they accept. */
    fun setCanNavigate(canNavigate: Boolean) {
        this.canNavigate = canNavigate
    }

    override fun onBack(onContinueBack: MNAction?) {
        if (canNavigate) onContinueBack?.run()
    }

    /** Set while the privacy change is being saved. */
    var isUpdating = false
}
