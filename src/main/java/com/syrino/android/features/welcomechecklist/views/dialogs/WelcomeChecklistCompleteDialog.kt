package com.syrino.android.features.welcomechecklist.views.dialogs

import com.syrino.android.ui.fragments.MBFragment

/** The welcome checklist's completion as a dialog; its "dismiss" argument runs when it closes. */
class WelcomeChecklistCompleteDialog : MBFragment()
