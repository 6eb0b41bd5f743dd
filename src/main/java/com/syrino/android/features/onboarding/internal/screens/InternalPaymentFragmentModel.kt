/*
 * Model of the internal payment screen, with only the base's members.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

class InternalPaymentFragmentModel : BaseInternalOnboardingFragmentModel()
