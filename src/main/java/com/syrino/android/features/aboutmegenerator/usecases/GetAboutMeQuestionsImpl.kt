/*
 * Calls the service and turns a CommandError into a Failure; any other exception still reaches the
 * caller.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl

class GetAboutMeQuestionsImpl(private val service: AboutMeServiceImpl) : GetAboutMeQuestions {
    override suspend fun invoke() = try {
        SimpleResult.Success(service.getQuestions())
    } catch (error: CommandError) {
        SimpleResult.Failure(error)
    }
}
