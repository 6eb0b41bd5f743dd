/*
 * Holds the welcome text and whether its fade has ended.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSplashModel(val welcome: String) : BaseComponentModel<ExternalSplashModel>() {
    var isFadeEnded = false

    /**
     * Sets the flag, then marks the model dirty; nothing here sets the flag back to false.
     */
    fun markFadeEnded() = apply { isFadeEnded = true }.markDirty()
}
