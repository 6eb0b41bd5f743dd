package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.fragments.MBFragment

/** Celebrates the welcome checklist done; its "dismiss" argument runs when it closes. */
class WelcomeChecklistCompleteFragment : MBFragment() {
    val completeAction: MNAction get() = getArgumentSafe("dismiss", RxUtil.getEmptyAction())
}
