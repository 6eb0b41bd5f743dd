/*
 * An SSO auth step model that adds nothing to the base onboarding model.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalSSOAuthFragmentModel : BaseExternalOnboardingComponentFragmentModel()
