/*
 * Accepts a CommandError and discards it, serving as a do-nothing failure callback.
 */
package galtetro

import com.syrino.android.app.network.CommandError

object IgnoreErrorCallback : (CommandError) -> Unit {
    override fun invoke(it: CommandError) {

    }
}
