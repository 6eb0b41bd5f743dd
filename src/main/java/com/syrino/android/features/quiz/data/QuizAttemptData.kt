package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A member's attempt at a quiz: each question's result. */
data class QuizAttemptData(@SerializedName("results") val results: List<String> = emptyList()) : Serializable
