package app.lambdas

import android.view.View
import com.syrino.android.data.models.shared.Avatar

/**
 * Signals a click on [avatar] to the avatar bar's model, unless [isEnabled]
 * is set, in which case the click does nothing.
 */
class AvatarClickListener(
    private val isEnabled: Boolean,
    private val component: AvatarBarAdapter,
    private val avatar: Avatar
) : View.OnClickListener {

    override fun onClick(viewId: View) {
        if (isEnabled) {
            // View displays but No Op
            return
        }

        // The adapter's component field supplies the model that receives the clicked avatar.
        val outer = component.component
        outer.getModel().signalAvatarClick(avatar)
    }
}
