package pg

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import java.io.Serializable

/** The answer picked in the RSVP members' menu: its members show; kind names the menu. */
class RsvpMenuCallback(val fragment: RsvpMembersFragment, val kind: Int) : MNConsumer<RsvpResponse>, Serializable {
    override fun acceptThrows(answer: RsvpResponse) = fragment.showAnswer(answer)
}
