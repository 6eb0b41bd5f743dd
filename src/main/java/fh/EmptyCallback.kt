package fh

import com.syrino.android.app.callbacks.MNAction

/** A callback that does nothing. */
object EmptyCallback : MNAction {
    override fun runThrows() {}
}
