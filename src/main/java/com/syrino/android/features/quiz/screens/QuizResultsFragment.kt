package com.syrino.android.features.quiz.screens

import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A quiz attempt's results, given as its "attempt_data" argument. */
class QuizResultsFragment : FullComponentFragment() {
    override fun onRender() {}
}
