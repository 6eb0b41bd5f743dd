/*
 * Adapts a generic click consumer so that each item is cast to the gutter model type chosen by
 * kind before it is passed on.
 */
package app.gutter.click

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

/**
 * Forwards a clicked gutter model to [onClick]; [kind] selects the expected gutter model type.
 */
internal class GutterClickConsumer(
    private val kind: Int,
    private val onClick: MNConsumer<Any?>,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(item: Any?) {
        // Kinds 0, 1, 2 and 4 all expect an IconGutterModel, 3 expects a TextGutterModel, and any
        // other value expects a BadgeGutterModel. A null or mismatched item makes the cast throw
        // before onClick is reached.
        when (kind) {
            0 -> MNCallback.safeInvoke(onClick, item as IconGutterModel)
            1 -> MNCallback.safeInvoke(onClick, item as IconGutterModel)
            2 -> MNCallback.safeInvoke(onClick, item as IconGutterModel)
            3 -> MNCallback.safeInvoke(onClick, item as TextGutterModel)
            4 -> MNCallback.safeInvoke(onClick, item as IconGutterModel)
            else -> MNCallback.safeInvoke(onClick, item as BadgeGutterModel)
        }
    }
}
