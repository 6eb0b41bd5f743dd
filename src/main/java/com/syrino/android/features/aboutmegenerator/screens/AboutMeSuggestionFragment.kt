/*
 * Reads the questions that create stored in the arguments and adds, for each, its question as a
 * header-4 text with its suggestion as a tappable text below it. The tap stores the suggestion on
 * User.current() before finishing, so the text is already set when the caller gets the result.
 */
package com.syrino.android.features.aboutmegenerator.screens

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.service.AboutMeQuestionData
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.util.ArrayList

/** The assistant's suggestions for the user's about-me text; the one tapped becomes the text, and its id the result. */
class AboutMeSuggestionFragment : FullComponentFragment() {
    /** The assistant is writing suggestions. */
    var isGenerating = false

    companion object {
        private const val QUESTIONS = "questions"

        fun create(questions: List<AboutMeQuestionData>) = AboutMeSuggestionFragment().apply {
            // The list is copied into an ArrayList so it can be stored as a Serializable.
            arguments = android.os.Bundle().apply { putSerializable(QUESTIONS, ArrayList(questions)) }
        }
    }

    override fun onRender() {}

    @Suppress("UNCHECKED_CAST")
    override fun onSetupComponents() {
        setTitle(R.string.get_me_started)
        // With no questions argument the default empty list is used, and the page shows only its
        // title.
        for (question in getArgumentSafe(QUESTIONS, ArrayList<AboutMeQuestionData>())) {
            addBodyComponent(TextComponent(TextModel().setTextAsHtml(question.question).setStyle(TextStyle.HTML_HEADER_4)))
            addBodyComponent(TextComponent(TextModel().setTextAsHtml(question.suggestion).setOnClickHandler {
                User.current().introductionText = question.suggestion
                FragmentNavigator.finishWithResult(this, question.id)
            }))
        }
    }
}
