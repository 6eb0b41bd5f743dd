/*
 * Copies the draft's uploaded video URL into the attachment model and flags it as video. It then
 * marks both models dirty so each redraws.
 */
package attachments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import java.io.Serializable

/** Shows the video that the composer's draft uploaded in its attachment. */
class AttachCallback(val video: VideoAttachmentComponent, val composer: ComposerComponent) : MNAction, Serializable {
    override fun runThrows() {
        video.model.apply {
            // This is null when the draft has no video asset, which leaves the attachment with no
            // image.
            imageUrl = composer.model.draftPost.videoAsset?.assetUrl
            isVideo = true
        }.markDirty()
        composer.model.markDirty()
    }
}
