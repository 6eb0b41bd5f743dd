package com.syrino.android.features.aboutmegenerator.service

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.network.NetworkPresenter

/** A question that helps a member write about themselves, with a text suggested for it. */
data class AboutMeQuestionData(
    @SerializedName("id") val id: Long,
    @SerializedName("question") val question: String,
    @SerializedName("suggestion") val suggestion: String,
) : java.io.Serializable

/** The about-me assistant's requests. */
class AboutMeServiceImpl {
    suspend fun getQuestions(): List<AboutMeQuestionData> = NetworkPresenter.getAboutMeQuestions()
}
