package com.syrino.android.features.onboarding.external.models

import com.syrino.android.data.json.finance.RequestAccessQuestionData
import java.io.Serializable

/** A request for access being filled in: the network's questions by id, and the answers by question id. */
class ExternalRequestAccess : Serializable {
    var questions: Map<Int, RequestAccessQuestionData?> = emptyMap()
    val answers = HashMap<Int, String?>()
}
