/*
 * Maps the screening-questions model's onboarding strategy to its view-screen analytics event,
 * paired with the member-funnel object type. Any other strategy yields null and an error log.
 */
package ui.callbacks

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel

import kotlin.jvm.functions.Function0

import timber.log.Timber

class ScreeningAnalyticsFunction(val model: ExternalScreeningQuestionsFragmentModel) : Function0<ViewScreenAnalyticsEventModel?> {
    override fun invoke(): ViewScreenAnalyticsEventModel? {
        val screenEvent = when (model.strategyType) {
            ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL
            ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS
            ExternalOnboardingStrategy.QUESTIONS_GATE -> ViewScreenEvent.PAID_SCREENING_QUESTIONS
            else -> null
        }

        // The also step runs after let, so the log fires exactly when the mapping gave null, and
        // the returned value stays unchanged.
        return screenEvent?.let {
            ViewScreenAnalyticsEventModel(it, ObjectType.MEMBER_FUNNEL)
        }.also {
            if (it == null) {
                Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
            }
        }
    }
}
