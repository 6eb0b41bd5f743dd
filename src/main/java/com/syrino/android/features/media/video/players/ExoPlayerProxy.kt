package com.syrino.android.features.media.video.players

/** The state a video player's status shows (900: its media could not be fetched again). */
class ExoPlayerProxy {
    var statusState = 0

    fun updateStatusState(state: Int) {
        statusState = state
    }
}
