@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "OPT_IN_USAGE_ERROR", "EXPOSED_PARAMETER_TYPE")

package channels

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import kotlinx.coroutines.internal.callUndeliveredElement
import kotlinx.coroutines.selects.SelectInstance
import kotlin.coroutines.CoroutineContext

/** When a select that received [element] from [channel] is cancelled, hands the element to the channel's undelivered-element handler. */
class ChannelSelectLambda(private val element: Any?, private val channel: BufferedChannel<*>, private val caseId: Int, private val select: SelectInstance<*>) :
    (Throwable, Any?, CoroutineContext) -> Unit {
    override fun invoke(cause: Throwable, value: Any?, context: CoroutineContext) {
        if (element !== CHANNEL_CLOSED) (channel as BufferedChannel<Any?>).onUndeliveredElement?.callUndeliveredElement(element, select.context)
    }
}
