package com.syrino.android.data.models

/** How far the user watched a video: to its end, or not. */
data class VideoStatus(var isComplete: Boolean) {
    fun markComplete() {
        isComplete = true
    }
}
