/*
 * An extendable onboarding step model that adds one flag, false until set, marking an
 * authentication underway.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/**
 * Open, so that subclasses share the flag.
 */
open class BaseExternalSocialAuthFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    var authInProgress = false
}
