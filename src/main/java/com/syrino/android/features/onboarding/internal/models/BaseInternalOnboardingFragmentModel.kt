/*
 * Base for internal onboarding screen models; both members go straight to the one navigator held
 * by InternalOnboarding, so every screen model shares the same strategy and back stack depth.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.InternalOnboardingNavigator
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy

open class BaseInternalOnboardingFragmentModel {
    val strategy: InternalOnboardingNavigator get() = InternalOnboarding.navigator

    fun beginStrategy(strategy: InternalOnboardingStrategy) = InternalOnboarding.navigator.beginStrategy(strategy)
}
