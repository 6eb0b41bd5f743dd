package com.syrino.android.features.quiz.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** One question's result in a quiz attempt. */
class QuizResultsItemComponent(model: TextModel) : TextRootComponent<QuizResultsItemComponent>(model)
