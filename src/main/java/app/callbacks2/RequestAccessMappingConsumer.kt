/*
 * Fills request.questions with a map keyed by question id, built from a callback result whose type
 * depends on kind. Kind 0 expects a RequestAccessStatusData, and every other kind expects a list
 * of questions. Each path replaces the map wholesale and only then calls onSuccess, so the action
 * always sees the updated questions.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import java.io.Serializable
import timber.log.Timber

/**
 * Stores the request access questions (and, for [kind] 0, any missing answers) on [request],
 * then runs [onSuccess].
 */
class RequestAccessMappingConsumer constructor(@JvmField val request: ExternalRequestAccess, @JvmField val onSuccess: MNAction, @JvmField val kind: Int): MNConsumer<Any?>,
    Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> (value as RequestAccessStatusData).let {
                data: RequestAccessStatusData -> 
                    Timber.d("Mapping Questions and Answers...")
                    // If two entries share a question id, the later one wins because each put
                    // overwrites the earlier one.
                    val questions = mutableMapOf<Int, @JvmSuppressWildcards RequestAccessQuestionData?>()
                    data.questionsAndAnswers.forEach {
                        questions[it.question.id] = it.question
                        // Answers already entered locally are kept
                        if (request.answers[it.question.id].isNullOrBlank()) {
                            request.answers[it.question.id] = it.text
                        }
                    }

                    // Assigning a new map drops any questions held before; they are not merged.
                    request.questions = questions
                    onSuccess.run()
            }
            else -> (value as List<*>).let {
                data -> 
                    Timber.d("Mapping Questions Only...")
                    (data as List<RequestAccessQuestionData>).let {
                        questionList -> 
                        val questions = mutableMapOf<Int, @JvmSuppressWildcards RequestAccessQuestionData?>()
                        questionList.forEach { questions[it.id] = it }
                        request.questions = questions
                        onSuccess.run()
                    }
            }
        }
    }
}
