package com.syrino.android.app.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Runs the request while the owner lives; its result goes to onSuccess, or its error to onError. */
fun <T> LifecycleOwner.launchRequest(load: suspend () -> T, onSuccess: (T) -> Unit, onError: (CommandError) -> Unit) {
    lifecycleScope.launch {
        val result = try {
            load()
        } catch (e: CommandError) {
            return@launch onError(e)
        }
        onSuccess(result)
    }
}
