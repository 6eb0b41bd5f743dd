/*
 * Opens a confirm dialog for blacklisting a feed card, with the reason picked from kind, and
 * passes onReported and onDismiss to that dialog unchanged.
 */
package menuactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// `kind` selects the blacklist reason reported for the card.
class CardReportAction(
    val card: PostCard,
    val onReported: MNAction,
    val onDismiss: MNConsumer<Any?>,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            // Kind 0 reports NOT_INTERESTING and 1 reports OFFENSIVE; any other value, including
            // negatives, falls through to SPAM.
            0 -> DialogUtil.showCardBlacklistConfirm(card,
                BlacklistTypes.NOT_INTERESTING, onReported, onDismiss)
            1 -> DialogUtil.showCardBlacklistConfirm(card,
                BlacklistTypes.OFFENSIVE, onReported, onDismiss)
            else -> DialogUtil.showCardBlacklistConfirm(card,
                BlacklistTypes.SPAM, onReported, onDismiss)
        }
    }
}
