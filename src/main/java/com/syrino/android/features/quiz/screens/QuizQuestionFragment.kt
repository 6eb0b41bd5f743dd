package com.syrino.android.features.quiz.screens

import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A quiz's question, at its "position" among the questions. */
class QuizQuestionFragment : FullComponentFragment() {
    override fun onRender() {}
}
