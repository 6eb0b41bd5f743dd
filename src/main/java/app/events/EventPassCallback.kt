/*
 * Consumer for a fetched event pass: opens its external event link in the browser, then runs
 * onComplete.
 */
package app.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.features.feed.components.events.EventInfoComposite
import java.io.Serializable

/** Opens the fetched event pass's link (1), then runs onComplete. */
class EventPassCallback(val composite: EventInfoComposite, val onComplete: MNAction, val kind: Int) : MNConsumer<EventPassData>, Serializable {
    override fun acceptThrows(value: EventPassData) {
        AppUtil.launchBrowser(value.externalEventLink)
        // onComplete runs only after launchBrowser returns; if the launch throws, onComplete is
        // skipped.
        onComplete.run()
    }
}
