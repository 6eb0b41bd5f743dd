package com.syrino.android.features.media.video.players

/** Stands between a video's view and its player: the state the player's status shows (900 when its media could not be fetched again). */
class ExoPlayerProxy {
    var statusState = 0
        private set

    fun updateStatusState(state: Int) {
        statusState = state
    }
}
