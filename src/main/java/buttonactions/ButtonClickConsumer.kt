/*
 * Marks the button busy and fetches the member's similarities through the profile screen. On
 * success it puts the HTML into the text, shows the card and hides the button. On failure it frees
 * the button for another try and shows the error.
 */
package buttonactions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The profile's "Show similarities" button (kind 9): fetches what the user and the member share, shows it in its card, and leaves. */
class ButtonClickConsumer(
    val kind: Int,
    val button: ButtonModel,
    val fragment: LegacyProfileFragment,
    val text: TextComponent,
    val card: ContainerComponent,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        // A busy button is drawn disabled, so a second tap cannot start another request while this
        // one runs.
        button.markBusy()
        fragment.launchRequest({ NetworkPresenter.getMemberSimilarities(fragment.person.id) }, {
            text.model.setTextAsHtml(it).markDirty()
            card.model.show()
            button.gone()
        }, {
            button.markIdle()
            DialogUtil.showError(it)
        })
    }
}
