package com.syrino.android.features.quiz.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** An answer to a quiz question. */
class QuizAnswerComponent(model: TextModel) : TextRootComponent<QuizAnswerComponent>(model)
