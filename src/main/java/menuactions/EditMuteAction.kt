/*
 * Runs the follow-up step of a post's edit or mute menu choice. Which of the two it does is fixed
 * by the constructor that built it. The edit path picks a route by card type: an instance-choice
 * dialog or the web editor for events, the web editor for articles, a dismiss result for quick
 * posts and polls, and an empty result for any other type. The mute path closes the loading dialog
 * and shows a toast. Only when muting does it also record the first mute and report a result to
 * onDismiss.
 */
package menuactions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class EditMuteAction: MNAction, Serializable
{
    companion object
    {
        // These kinds are private and set only by the chosen constructor, never passed in by
        // callers.
        private const val KIND_EDIT = 0
        private const val KIND_MUTE = 1
    }

    private val kind: Int
    private val mute: Boolean
    private val card: PostCard
    private val onDismiss: MNConsumer<Any?>

    // The (card, mute, onDismiss) order builds the edit action. For an EventCard, mute = true here
    // shows the instance dialog instead of opening the editor.
    constructor(card: PostCard, mute: Boolean, onDismiss: MNConsumer<Any?>)
    {
        this.kind = KIND_EDIT
        this.mute = mute
        this.card = card
        this.onDismiss = onDismiss
    }

    // This has the same parameter types as the edit constructor in a different order. The (mute,
    // card, onDismiss) order builds the mute action, so swapping the first two arguments silently
    // changes what runs.
    constructor(mute: Boolean, card: PostCard, onDismiss: MNConsumer<Any?>)
    {
        this.kind = KIND_MUTE
        this.mute = mute
        this.card = card
        this.onDismiss = onDismiss
    }

    override fun runThrows()
    {
        when(this.kind)
        {
            KIND_EDIT ->
            {
                Timber.d("Edit Selected")

                // The card is matched by type tests in turn. A card matching none of them falls to
                // the final else branch.
                if (this.card is EventCard)
                {
                    if(this.mute)
                    {
                        // Both dialog options get the same card; the user's choice decides which
                        // PostArgAction runs.
                        DialogUtil.showSingleVsAllInstanceDialog(
                            4,
                            true,
                            PostArgAction(this.card, 11),
                            PostArgAction(this.card, 12))
                    }
                    else
                    {
                        //just edit
                        WebUiNavigator.inNetwork().editEvent(this.card).show()
                    }
                }
                else if(this.card is ArticleCard)
                {
                    //just edit
                    WebUiNavigator.inNetwork().editArticle(this.card).show()
                }
                else if(this.card is QuickPostCard || this.card is PollCard)
                {
                    // Quick posts and polls are not edited here. A result is handed to onDismiss
                    // for the caller to act on.
                    MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(6))
                }
                else
                {
                    Timber.d("Got a non-valid PostCard type for Edit more menu action! '${this.card.id}'")
                    // A MoreMenuResult built with no argument is still delivered, so onDismiss
                    // runs even for unsupported card types.
                    MNCallback.safeInvoke(this.onDismiss, MoreMenuResult())
                }
            }
            KIND_MUTE ->
            {
                // Closed on both branches before any toast is shown.
                LoadingDialog.close()
                if(this.mute)
                {
                    // markFirstMute runs only on a mute, never on an unmute.
                    User.current().markFirstMute()

                    ToastUtil.showDefault(MNString.fromStringRes(R.string.mute_success_toast_template, this.card.getPostTypeFriendly()))

                    MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(4))
                }
                else
                {
                    // Unmute shows a toast only; onDismiss is not invoked on this branch.
                    ToastUtil.showNeutral(MNString.fromStringRes(R.string.unmute_success_toast_template, this.card.getPostTypeFriendly()))
                }
            }
        }
    }
}
