/*
 * An event payload holding one space id, read from space_id.
 */
package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName

data class NewCourseworkEventData(@SerializedName("space_id") val spaceId: Long)
