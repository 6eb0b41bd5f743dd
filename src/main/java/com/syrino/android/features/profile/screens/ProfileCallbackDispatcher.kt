/*
 * Routes one incoming value to a wrapped consumer, picking the handling by a fixed integer
 * actionId set at construction. acceptThrows casts the value to the type that branch expects, then
 * forwards it through MNCallback.safeInvoke, straight to accept, or through a helper such as
 * SearchResults or ComposeNodeHelper. Some branches first mark a button busy, show an error
 * dialog, log, or close the loading dialog. A value of the wrong type for the id throws
 * ClassCastException before anything is forwarded. Any id not matched, including negatives and ids
 * above 28, is cast to IconGutterModel.
 */
package com.syrino.android.features.profile.screens

import buttons.ButtonBusyAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import unnamed.ComposeNodeHelper
import java.io.Serializable

/**
 * actionId and callback are the only state and never change. Serializing an instance also
 * serializes callback, which only works if the callback object is itself serializable at runtime.
 */
class ProfileCallbackDispatcher(val actionId: Int, val callback: MNConsumer<Any?>) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (actionId) {
            0 -> MNCallback.safeInvoke(callback, t as BadgeModel)
            1 -> MNCallback.safeInvoke(callback, t as BadgeModel)
            2 -> MNCallback.safeInvoke(callback, t as LegacyButtonComponent)
            3 -> MNCallback.safeInvoke(callback, t as LegacyButtonComponent)
            4 -> SearchResults.deliverResults(callback, t as ListData<*>)
            5 -> SearchResults.deliverError(callback, t as CommandError)
            6 -> {
                val model = t as LegacyButtonModel
                // markBusy runs before the wrap, so the callback already receives a model flagged
                // busy; the 1 is passed to ButtonBusyAction as it is.
                model.markBusy()
                callback.accept(ButtonBusyAction(model, 1))
            }
            7 -> callback.accept(t as ButtonModel)
            8 -> MNCallback.safeInvoke(callback, t as CommandError)
            9 -> callback.accept(t as ListData<*>)
            // Ids 10 through 17 all make this same call, passing the error twice: once cast to
            // CommandError and once as the raw value.
            10 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            11 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            12 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            13 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            14 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            15 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            16 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            17 -> ComposeNodeHelper.acceptChecked(callback, "\$onFailure", t as CommandError, "error", t)
            // The error dialog is shown first, and only then is the same error forwarded to the
            // callback.
            18 -> DialogUtil.showError(t as CommandError).also { callback.accept(t) }
            19 -> { if(callback != null) callback.accept(t as CommandError) }
            // toBoolean is true only for "true" in any letter case; any other string, such as
            // "yes" or "1", gives false.
            20 -> MNCallback.safeInvoke(callback, (t as String).toBoolean())
            21 -> {
                // If the error message is null, the string template prints "null" and logging
                // still goes ahead.
                Timber.e("Could not perform Welcome Checklist fetch: ${(t as CommandError).message}")
                callback.accept(t)
            }
            // The cast runs first, then also closes the loading dialog, and only then does accept
            // run. A failed cast throws before the dialog is closed.
            22 -> callback.accept((t as CommandError).also { LoadingDialog.close() })
            23 -> MNCallback.safeInvoke(callback, t as ButtonGutterModel)
            24 -> MNCallback.safeInvoke(callback, t as ButtonGutterModel)
            25 -> MNCallback.safeInvoke(callback, t as TextGutterModel)
            26 -> MNCallback.safeInvoke(callback, t as AvatarGutterModel)
            27 -> MNCallback.safeInvoke(callback, t as TextGutterModel)
            28 -> MNCallback.safeInvoke(callback, t as PersonGutterModel)
            else -> MNCallback.safeInvoke(callback, t as IconGutterModel)
        }
    }
}
