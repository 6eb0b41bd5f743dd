package com.syrino.android.features.settings.fragments

import com.syrino.android.ui.fragments.MBFragment

/** The popup that asks the user to accept the network's strict privacy; its kind is its "type" argument. */
class StrictPrivacyPopup : MBFragment() {
    /** Set once leaving has begun, so that another tap does not begin it again. */
    var debounceLeaveSpace = false

    /** Set while the privacy change is being saved. */
    var isUpdating = false
}
