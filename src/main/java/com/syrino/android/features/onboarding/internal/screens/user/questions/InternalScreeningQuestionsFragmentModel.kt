package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.app.navigation.FragmentNavigator

/** The plan's questions asked inside the network; once answered, the screen closes back to the plan. */
class InternalScreeningQuestionsFragmentModel {
    fun goForward() = FragmentNavigator.handleBackPressed()
}
