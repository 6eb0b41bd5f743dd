package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The video host's grant to the member's videos, with how far the member has watched each, in percent. */
data class KalturaGrantData(@SerializedName("progress") val progress: Map<Long, Int> = emptyMap()) {
    /** The member's progress through the video with that id; 0 for one not started. */
    fun computeOverallProgress(id: Long): Int = progress[id] ?: 0
}
