package com.syrino.android.app.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs the request while the owner lives; its result goes to onSuccess, or its error to onError, in a later turn of
 * the main loop: never inside the caller, which may be an adapter binding a row.
 */
fun <T> LifecycleOwner.launchRequest(load: suspend () -> T, onSuccess: (T) -> Unit, onError: (CommandError) -> Unit) {
    lifecycleScope.launch(Dispatchers.Main) {
        val result = try {
            load()
        } catch (e: CommandError) {
            return@launch onError(e)
        }
        onSuccess(result)
    }
}

/** Runs the request for the handler's screen; its result goes to onSuccess, or its error to onError when there is one. */
fun <T> SubscriptionHandler.request(load: suspend () -> T, onSuccess: MNConsumer<in T>, onError: MNConsumer<in CommandError>?) =
    launchRequest(load, onSuccess::accept) { onError?.accept(it) }
