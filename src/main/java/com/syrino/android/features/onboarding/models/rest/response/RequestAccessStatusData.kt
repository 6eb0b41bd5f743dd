package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.RequestAccessQuestionData

/** A request for access as the server has it: each question with the answer given. */
data class RequestAccessStatusData(@SerializedName("questions_and_answers") val questionsAndAnswers: List<Answer>) {
    data class Answer(
        @SerializedName("question") val question: RequestAccessQuestionData,
        @SerializedName("text") val text: String?,
    )
}
