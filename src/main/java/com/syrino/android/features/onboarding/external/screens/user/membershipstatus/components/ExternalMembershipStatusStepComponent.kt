package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** A step of the membership status, as onboarding outside a network shows it. */
class ExternalMembershipStatusStepComponent(model: TextModel) : TextRootComponent<ExternalMembershipStatusStepComponent>(model)
