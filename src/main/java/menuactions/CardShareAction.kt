/*
 * Drives a two-step card sharing flow in which each step is a new CardShareAction with a different
 * kind. Kinds 0 and 1 show a single-versus-all-instance dialog whose two choices are further
 * CardShareActions. From 0 the choices lead to kind 2 (share the event instance) or kind 3 (share
 * the card). From 1 they lead to kinds 4 or 5, which show a share confirmation with true or false.
 */
package menuactions

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// `kind` selects which step of sharing a card this instance performs.
class CardShareAction(
    val context: Context,
    val card: PostCard,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> DialogUtil.showSingleVsAllInstanceDialog(
                7,
                true,
                CardShareAction(
                    context,
                    card, 2
                ),
                CardShareAction(
                    context,
                    card, 3
                )
            )
            1 -> DialogUtil.showSingleVsAllInstanceDialog(
                7,
                true,
                CardShareAction(
                    context,
                    card, 4
                ),
                CardShareAction(
                    context,
                    card, 5
                )
            )
            // Kind 2 casts card to EventCard, so it needs an EventCard or the cast throws
            // ClassCastException.
            2 -> AppUtil.launchShareEventInstanceCard(
                context,
                card as EventCard
            )
            3 -> AppUtil.launchShareCard(context,
                card)
            4 -> DialogUtil.showShareConfirmationDialog(context,
                card, true)
            else -> DialogUtil.showShareConfirmationDialog(context,
                card, false)
        }
    }
}
