package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A member, by id alone. */
data class MemberThinData(@SerializedName("id") val id: Long) : Serializable
