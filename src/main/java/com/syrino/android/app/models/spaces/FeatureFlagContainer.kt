/*
 * Lets a holder answer whether a given feature flag is switched on.
 */
package com.syrino.android.app.models.spaces

interface FeatureFlagContainer {
    fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean
}
