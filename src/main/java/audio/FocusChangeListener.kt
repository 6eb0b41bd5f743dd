package audio

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.AudioFocusManager
import app.ui.actions.DeferredAction

/** Hears the system's audio focus changes and has the manager act on each, on the main thread. */
class FocusChangeListener(val manager: AudioFocusManager) : AudioManager.OnAudioFocusChangeListener {
    private val handler = Handler(Looper.getMainLooper())

    override fun onAudioFocusChange(focusChange: Int) {
        handler.post(DeferredAction(this, focusChange, 2))
    }
}
