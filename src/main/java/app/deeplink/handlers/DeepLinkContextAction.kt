/*
 * Runs one context-specific completion step for a DeepLinkContext, chosen by caseIndex, and
 * reports the outcome back to that context. Index 0 hands the context to
 * DeepLinkManager.handleDeferred. Indices 22 and 28 log a Web UI failure and signal an error.
 * Index 26 and every index outside 0–28 start LiveBroadcastActivity as caster before signalling
 * success. All other indices signal success, with 21 and 27 also logging.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable
import timber.log.Timber

/**
 * Perform any context-specific actions for the provided
 * [DeepLinkContext].
 */
class DeepLinkContextAction(
    val context: DeepLinkContext,
    val caseIndex: Int
) : MNAction, Serializable {
    @Throws(IllegalAccessException::class)
    override fun runThrows() {
        when(caseIndex) {
            0 -> {
                // Nothing is signalled here; completing the context is left to handleDeferred.
                DeepLinkManager.handleDeferred(context)
            }
            // Indices 1 through 20 and 23 through 25 all behave the same way: they signal success
            // and do nothing else.
            1 -> context.signalSuccess()
            2 -> context.signalSuccess()
            3 -> context.signalSuccess()
            4 -> context.signalSuccess()
            5 -> context.signalSuccess()
            6 -> context.signalSuccess()
            7 -> context.signalSuccess()
            8 -> context.signalSuccess()
            9 -> context.signalSuccess()
            10 -> context.signalSuccess()
            11 -> context.signalSuccess()
            12 -> context.signalSuccess()
            13 -> context.signalSuccess()
            14 -> context.signalSuccess()
            15 -> context.signalSuccess()
            16 -> context.signalSuccess()
            17 -> context.signalSuccess()
            18 -> context.signalSuccess()
            19 -> context.signalSuccess()
            20 -> context.signalSuccess()
            21 -> {
                Timber.d("Web UI Launch Success...")
                context.signalSuccess()
            }
            22 -> {
                Timber.e("Web UI Launch Failure!")
                context.signalError()
            }
            23 -> context.signalSuccess()
            24 -> context.signalSuccess()
            25 -> {
                context.signalSuccess()
            }
            26 -> {
                // The activity is started before success is signalled, so if startForCaster
                // throws, the context is never signalled.
                LiveBroadcastActivity.startForCaster(Network.current())
                context.signalSuccess()
            }
            27 -> {
                Timber.d("Web UI Launch Success...")
                context.signalSuccess()
            }
            28 -> {
                Timber.e("Web UI Launch Failure!")
                context.signalError()
            }

            else -> {
                // This branch catches negative indices and any index above 28. It uses the space
                // from context.spaceId, while index 26 uses Network.current().
                LiveBroadcastActivity.startForCaster(OwnableSpace.get(context.spaceId))
                context.signalSuccess()
            }
        }
    }
}
