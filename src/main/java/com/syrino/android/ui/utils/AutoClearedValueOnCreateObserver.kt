package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Clears the value when the view that it was made for ends. */
class AutoClearedValueOnCreateObserver(private val autoClearedValue: AutoClearedValue<*>) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        autoClearedValue.value = null
    }
}
