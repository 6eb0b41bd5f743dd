/*
 * Declares the one call that loads the about-me questions and wraps them in a SimpleResult.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.features.aboutmegenerator.service.AboutMeQuestionData
import com.syrino.android.data.result.SimpleResult

/** Loads the about-me assistant's questions. */
fun interface GetAboutMeQuestions {
    suspend operator fun invoke(): SimpleResult<List<AboutMeQuestionData>>
}
