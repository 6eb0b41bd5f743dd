package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.ui.fragments.MBFragment

/** Celebrates the welcome checklist done; its "dismiss" argument runs when it closes. */
class WelcomeChecklistCompleteFragment : MBFragment()
