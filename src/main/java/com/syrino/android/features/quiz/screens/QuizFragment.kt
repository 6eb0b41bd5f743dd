/*
 * Hosts a lesson's quiz with a Finish button in the footer, and submitQuiz sends the attempt
 * through QuizViewModel. The lesson id, title and optional attempt id travel in the arguments that
 * the create factories set. On a CommandError the screen stays open, the button's model returns to
 * idle and the error is shown.
 */
package com.syrino.android.features.quiz.screens

import com.syrino.android.features.quiz.data.QuizAttemptThinData
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** A lesson's quiz: Finish submits the member's attempt and goes back. */
class QuizFragment : FullComponentFragment() {
    val finishButton = LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.finish_live))
    val component get() = finishButton
    val viewModel: QuizViewModel by viewModels()

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(requireArguments().getString(TITLE).orEmpty())
        // A tap dispatches action 9 with this fragment as its target; the footer holds the button
        // that setOnClickListener returns.
        addFooterComponent(finishButton.setOnClickListener(DispatchingAction(this, 9)))
    }

    /**
     * Navigation back runs only if submitAttempt returns normally; a CommandError skips it, and
     * any other exception is not caught here.
     */
    suspend fun submitQuiz(model: QuizViewModel = viewModel) {
        try {
            model.submitAttempt(requireArguments().getLong(LESSON_ID))
            FragmentNavigator.handleBackPressed()
        } catch (e: CommandError) {
            finishButton.model.markIdle()
            DialogUtil.showError(e)
        }
    }

    companion object {
        private const val LESSON_ID = "lesson_id"
        private const val ATTEMPT_ID = "attempt_id"
        private const val TITLE = "title"

        /**
         * Builds the fragment through the single-card create, then adds the attempt id to the
         * bundle that call has just set.
         */
        @JvmStatic
        fun create(card: CourseItemCard, attempt: QuizAttemptThinData) = create(card).apply { requireArguments().putLong(ATTEMPT_ID, attempt.id) }

        @JvmStatic
        fun create(card: CourseItemCard) = QuizFragment().apply { arguments = bundleOf(LESSON_ID to card.postId, TITLE to card.post.title) }
    }
}
