/*
 * Handles clicks on an article card's parts and the result of a video launched from that card. The
 * branch is chosen by the action number fixed at construction. Actions 0 to 2 forward the click to
 * the composite. Action 3 opens the clicked video source and passes a copy of this consumer with
 * action 4 as the result callback, and that copy records video completion.
 */
package app.article.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import java.io.Serializable
import timber.log.Timber

// Click and video-result handler for an ArticleComposite; the action number picks the handler.
class ArticleCardClickConsumer(val composite: ArticleComposite, val action: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        when (action) {
            0 -> {
                // A null item or an item of another type makes this cast throw before any click is
                // handled, so action 0 must only be paired with container clicks.
                val model = item as ContainerModel
                // Clicks are dropped while the post status is "processing"; any other status, null
                // included, opens the card.
                if (composite.postCard.postStatus != "processing") {
                    composite.onCardClicked()
                }
            }

            1 -> {
                val model = item as MediaAttachmentModel

                composite.onCardClicked()
            }

            2 -> {
                val model = item as TextModel
                composite.onCardClicked()
            }

            3 -> {  //Video source was clicked
                val vSource = item as JSVideoSourceData
                Timber.d("Video Link Clicked: %s", vSource)

                val post = composite.postCard
                // Course items that have video completion criteria use the composite's space;
                // every other card uses the current network.
                val space = if (post is CourseItemCard && post.hasCompletionCriteria("video")) composite.space else Network.current()

                val video = VideoSource.createFromCard(
                    space,
                    composite.model.cardModel,
                    vSource)
                // action + 1 turns 3 into 4, which has no branch of its own and lands in the else
                // branch, so the video result reaches the completion code below.
                VideoManager.launchForResult(MBApplication.mainActivity, video, ArticleCardClickConsumer(composite, action + 1))
            }
            else -> {
                val status = (item as MNOptional<VideoStatus?>).value
                // An empty optional or a status that is not complete leaves the completion model
                // untouched.
                if (status != null && status.isComplete) {
                    composite.completionComponent.model.setVideoCompleted(true)
                    composite.completionComponent.model.markDirty()
                }
            }
        }
    }
}
