// Temporary stand-in so this branch builds alone: the real consumers.DispatchingConsumer (first
// commit) is not in the build yet; only its case 10 (hand the button to the consumer) is used here.
// Delete this file when the real one comes in.
package consumers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer

class DispatchingConsumer(val receiver: Any?, val payload: Any?, val caseId: Int) : MNConsumer<Any>, java.io.Serializable {
    override fun acceptThrows(value: Any) = MNCallback.safeInvoke(receiver as MNConsumer<Any>, payload)
}
