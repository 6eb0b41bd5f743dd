package quizactions

import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine that submits the quiz through the model; completion is the coroutine's own, when resumed from one. */
class QuizLaunchBlock(val fragment: QuizFragment, val viewModel: QuizViewModel, val completion: Continuation<Unit>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.submitQuiz(viewModel)
}
