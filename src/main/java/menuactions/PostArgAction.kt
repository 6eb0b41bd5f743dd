package menuactions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** A step of a post's menu that needs only the post; kind selects it. */
class PostArgAction(val card: PostCard, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            // Deletes every date of a recurring event.
            4 -> {
                LoadingDialog.showDark()
                (card as EventCard).delete(FragmentNavigator.subscriptionHandler, false, { LoadingDialog.close() }, ErrorHandler(7))
            }
            // The post was reported: it leaves the feeds.
            7 -> {
                card.dismiss()
                ToastUtil.showNeutral(R.string.thanks_for_reporting)
            }
            // Edits the event's current date (11) or all its dates (12) in the web app.
            11, 12 -> WebUiNavigator.inNetwork().editEvent(card as EventCard, kind == 11).show()
            // The post was hidden as not interesting: it leaves the feeds.
            else -> {
                card.dismiss()
                ToastUtil.showNeutral(R.string.post_hidden)
            }
        }
    }
}
