package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A screening question that a network asks of those who request access. */
data class RequestAccessQuestionData(
    @SerializedName("id") val id: Int,
    @SerializedName("text") val text: String,
) : Serializable
