/*
 * Identifies a quiz attempt by id, with a force-canceled flag defaulting to false.
 */
package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuizAttemptThinData(
    @SerializedName("id") val id: Long,
    @SerializedName("is_force_canceled") val isForceCanceled: Boolean = false,
) : Serializable
