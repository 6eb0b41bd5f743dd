/*
 * Turns either an endpoint error or a finished DeepLinkResult into a call to onResult. Mode 0 logs
 * the CommandError, resets DeepLinkManager, closes the loading dialog and forwards
 * DeepLinkResult.endpointError. Mode 1 closes the dialog and forwards only true or false. When
 * showErrors is set, the forwarding call runs inside the error dialog's callback instead of right
 * away.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import timber.log.Timber

/**
 * Reports the outcome of a deep link to [onResult],
 * showing an error dialog first when [showErrors] is set.
 */
class DeepLinkResultCallback private constructor(
    val onResult: MNConsumer<Any>,
    val caseIndex: Int, // 0: endpoint error, 1: deep link result
    val showErrors: Boolean
) : MNConsumer<Any>, Serializable {

    /**
     * The two constructors differ only in argument order, and that order picks the mode. For
     * example, DeepLinkResultCallback(true, consumer) gives caseIndex 0, while
     * DeepLinkResultCallback(consumer, true) gives caseIndex 1.
     */
    constructor(showErrors: Boolean, onResult: MNConsumer<Any>): this(onResult, 0, showErrors)
    constructor( onResult: MNConsumer<Any>, showErrors: Boolean): this(onResult, 1, showErrors)

     public override fun acceptThrows(param: Any) {
         // Only 0 and 1 can be set through the public constructors. Any index other than 0 is
         // handled as a DeepLinkResult.
         when(caseIndex) {
             0 -> {
                 (param as CommandError).run {
                     Timber.e("Deep Link (Deferred) Endpoint Failed: ${message}")
                     DeepLinkManager.resetState(1)
                     LoadingDialog.close()
                     if (showErrors) {
                         DialogHelper.showErrorDialog(message) {
                             MNCallback.safeInvoke(onResult, DeepLinkResult.endpointError(this))
                         }
                     } else {
                         MNCallback.safeInvoke(onResult, DeepLinkResult.endpointError(this))
                     }
                 }
             }
             else -> {
                 (param as DeepLinkResult).run {
                     // onResult receives a Boolean in this mode, but a DeepLinkResult in mode 0,
                     // so the consumer must handle both types.
                     LoadingDialog.close()
                     if (isSuccess) {
                         MNCallback.safeInvoke(onResult, true)
                     } else if (showErrors) {
                         DialogHelper.showErrorDialog(originalError.message) {
                             MNCallback.safeInvoke(onResult, false)
                         }
                     } else {
                         MNCallback.safeInvoke(onResult, false)
                     }
                 }
             }
         }
    }

}
