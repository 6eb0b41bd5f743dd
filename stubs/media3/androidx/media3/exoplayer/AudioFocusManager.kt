// Stand-in for media3's audio focus manager (internal to the library, and media3 is not in this
// build): the members that the app's focus listener calls. It keeps the focus state, abandons the
// focus with the system, and hands player commands to the player's control. Compiled with the app.
package androidx.media3.exoplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager

class AudioFocusManager(context: Context, val audioAttributes: AudioAttributes?, val playerControl: PlayerControl?) {
    /** The player that the manager pauses (0), stops (-1) or resumes (1). */
    fun interface PlayerControl {
        fun executePlayerCommand(command: Int)
    }

    private val audioManager = context.getSystemService(AudioManager::class.java)
    private var state = 0

    fun getFocusState() = state

    fun setFocusState(state: Int) {
        this.state = state
    }

    @Suppress("DEPRECATION")
    fun abandonFocus() {
        audioManager.abandonAudioFocus(null)
        state = 0
    }
}
