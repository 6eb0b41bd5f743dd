/*
 * Extends the profile text screen for the introduction with a tappable prompt that fetches
 * about-me questions and opens the suggestion screen for a result. Only a result carrying the
 * pending request id is used: it records the interaction id and refills the editor.
 */
package com.syrino.android.features.profile.screens

import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Asks the user to introduce themselves, with the assistant's suggestions; the one picked is rated once saved. */
class AddIntroFragment : ProfileTextFragment(R.string.introduction, "introduction_text") {
    /** The suggestion that the text came from, if one was picked. */
    var aiInteractionId: String? = null
    /**
     * Request id of the open suggestion screen. It is empty until one opens, and results carrying
     * any other id are ignored.
     */
    private var pendingRequestId = ""

    override val currentText: String get() = User.current().introductionText

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Added after the base components, so the get-started prompt sits below them. A tap
        // fetches the questions, and any error goes to an error dialog.
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(resolveString(R.string.get_me_started)).setOnClickHandler {
            request({ NetworkPresenter.getAboutMeQuestions() }, {
                pendingRequestId = FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(it))
            }, DialogUtil::showError)
        }))
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        if (requestId != pendingRequestId) return
        aiInteractionId = result.toString()
        // The editor is refilled from the user's stored introduction, not from the result, which
        // only supplies the interaction id.
        edit.model.setInputText(User.current().introductionText)
    }

    override fun onSubmitted() = DispatchingAction(this, 2).run()
}
