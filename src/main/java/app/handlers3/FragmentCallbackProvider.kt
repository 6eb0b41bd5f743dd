/*
 * Returns one of the fragment's callback arguments: type 0 yields the "dismiss" action, type 1 the
 * "error" consumer, and every other type the "success" consumer, each read with a DismissAction or
 * ResultConsumer passed as the default.
 */
package app.handlers3

import app.actions.DismissAction
import app.consumers.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment

/** Reads a callback argument of [fragment]; [type] selects which one. */
class FragmentCallbackProvider(val fragment: JoinAsSpeakerFragment, val type: Int) : () -> Any? {

    fun createConsumer(): MNConsumer<*> = when (type) {
        1 -> fragment.getArgumentSafe<MNConsumer<*>>("error", ResultConsumer(24))
        else -> fragment.getArgumentSafe<MNConsumer<*>>("success", ResultConsumer(25))
    }

    override fun invoke(): Any? = when (type) {
        1 -> createConsumer()
        0 -> fragment.getArgumentSafe<MNAction>("dismiss", DismissAction(2))
        else -> createConsumer()
    }
}
