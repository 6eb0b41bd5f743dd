package app.lambdas

import android.view.View
import com.syrino.android.data.models.shared.Avatar

/**
 * Signals a click on [avatar] to the avatar bar's model, unless [isSeeMore]
 * is set, in which case the click does nothing.
 */
class AvatarClickListener(
    private val isSeeMore: Boolean,
    private val adapter: AvatarBarAdapter,
    private val avatar: Avatar
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (isSeeMore) {
            // View displays but No Op
            return
        }

        // The adapter's component field supplies the model that receives the clicked avatar.
        adapter.component.getModel().signalAvatarClick(avatar)
    }
}
