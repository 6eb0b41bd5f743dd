/*
 * Adapts one asynchronous result for a downstream consumer. The kind decides which type the value
 * must have and what reaches callback. Error kinds either pass the CommandError through
 * MNCallback.safeInvoke or log it and substitute a fallback: an empty ArrayList, an empty
 * CustomerData, or false. Success kinds either unwrap ListData items or pass a model on unchanged.
 * Each branch casts value to its expected type, so a value of the wrong type for the kind throws
 * ClassCastException before callback is reached.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable consumer shared by several screens; [kind] selects how the received value
 * is logged, converted and handed on to [callback].
 */
class TaggedCallback constructor(@JvmField val kind: Int, @JvmField val callback: MNConsumer<Any?>): MNConsumer<Any?>,
    Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            // Kinds 0, 5 to 9, 25 and 26 forward the error unchanged, with no logging.
            0 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            // The error is shown in a dialog, and callback then receives false instead of the
            // error itself.
            1 -> (value as CommandError).let {
                error ->
                    DialogUtil.showError(error)
                    callback.accept(false)
            }
            // Kinds 2, 10, 19 and 22 hand on only the items of the ListData, while kind 24 passes
            // the whole ListData.
            2 -> (value as ListData<*>).let {
                data -> callback.accept(data.items)
            }
            // Kinds 3, 11, 20, 21 and 23 log a warning and pass a new empty ArrayList, so the
            // consumer sees an empty list instead of the failure.
            3 -> (value as CommandError).let {
                error ->
                    Timber.w("Could not obtain bundle list: %s", error.message)
                    callback.accept(ArrayList<Any?>())
            }
            // This branch logs at error level and, unlike the silent forwarding kinds, still
            // passes the error itself on.
            4 -> (value as CommandError).let {
                error ->
                    Timber.e("Network Search Failed: %s", error.message)
                    MNCallback.safeInvoke(callback, error)
            }
            5 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            6 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            7 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            8 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            9 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            10 -> (value as ListData<*>).let {
                data -> callback.accept(data.items)
            }
            11 -> (value as CommandError).let {
                error ->
                    Timber.w("Could not obtain bundle list: %s", error.message)
                    callback.accept(ArrayList<Any?>())
            }
            // The failure is replaced by a default-constructed CustomerData, so callback never
            // receives the error here.
            12 -> (value as CommandError).let {
                error ->
                    Timber.d("Unable to retrieve customer data, returning empty instead: %s", error.message)
                    MNCallback.safeInvoke(callback, CustomerData())
            }
            // The refresh failure is reported to callback as false, and the error is kept only in
            // the log.
            13 -> (value as CommandError).let {
                error ->
                    Timber.e("Could not refresh user data: %s", error.message)
                    MNCallback.safeInvoke(callback, false)
            }
            // The error is ignored apart from closing the loading dialog before false is reported.
            14 -> (value as CommandError).let {
                _ ->
                    LoadingDialog.close()
                    callback.accept(false)
            }
            // Kinds 15 and 16 log at debug level and then forward the same error.
            15 -> (value as CommandError).let {
                error ->
                    Timber.d("Could not fetch full bundle: %s", error.message)
                    MNCallback.safeInvoke(callback, error)
            }
            16 -> (value as CommandError).let {
                error ->
                    Timber.d("Could not fetch tax data: %s", error.message)
                    MNCallback.safeInvoke(callback, error)
            }
            // Kinds 17 and 18 only confirm the type through the cast and pass the same object on.
            17 -> (value as PriceModel).let {
                price -> callback.accept(price)
            }
            18 -> (value as LegacyButtonModel).let {
                button -> callback.accept(button)
            }
            19 -> (value as ListData<*>).let {
                data -> callback.accept(data.items)
            }
            20 -> (value as CommandError).let {
                error ->
                    Timber.w("Could not obtain hosts list: %s", error.message)
                    callback.accept(ArrayList<Any?>())
            }
            21 -> (value as CommandError).let {
                error ->
                    Timber.w("Could not obtain bundle list: " + error.message)
                    callback.accept(ArrayList<Any?>())
            }
            22 -> (value as ListData<*>).let {
                data -> callback.accept(data.items)
            }
            23 -> (value as CommandError).let {
                error ->
                    Timber.w("Could not obtain bundle members list: %s", error.message)
                    callback.accept(ArrayList<Any?>())
            }
            24 -> (value as ListData<*>).let {
                data -> callback.accept(data)
            }
            25 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            26 -> (value as CommandError).let {
                error -> MNCallback.safeInvoke(callback, error)
            }
            // Kinds 27 and 28 forward the button component through safeInvoke instead of calling
            // accept directly.
            27 -> (value as LegacyButtonComponent).let {
                component: LegacyButtonComponent -> MNCallback.safeInvoke(callback, component)
            }
            28 -> (value as LegacyButtonComponent).let {
                component: LegacyButtonComponent -> MNCallback.safeInvoke(callback, component)
            }
            else -> (value as BadgeModel).let {
                model: BadgeModel -> MNCallback.safeInvoke(callback, model)
            }
        }
    }
}
