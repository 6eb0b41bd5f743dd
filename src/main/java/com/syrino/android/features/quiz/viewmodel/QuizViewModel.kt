package com.syrino.android.features.quiz.viewmodel

import androidx.lifecycle.ViewModel
import com.syrino.android.app.network.NetworkPresenter

/** The quiz screen's work with the server: sending the member's attempt. */
class QuizViewModel : ViewModel() {
    suspend fun submitAttempt(lessonId: Long) = NetworkPresenter.submitQuizAttempt(lessonId)
}
