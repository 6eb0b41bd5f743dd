/*
 * The request body naming one poll choice; Gson writes choiceId under the key choice_id.
 */
package com.syrino.android.features.content.polls.models.json.body

import com.google.gson.annotations.SerializedName

data class ChoiceBodyData(@SerializedName("choice_id") val choiceId: Long)
