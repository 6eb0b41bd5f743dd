package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A course's coursework item: its post, and the kind of prompt it is, if one. */
data class CourseContentTinyData(@SerializedName("id") val id: Long, @SerializedName("prompt_type") val promptType: String?)
