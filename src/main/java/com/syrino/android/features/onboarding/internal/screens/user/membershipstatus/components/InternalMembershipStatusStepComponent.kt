package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** A step of the membership status, as onboarding inside a network shows it. */
class InternalMembershipStatusStepComponent(model: TextModel) : TextRootComponent<InternalMembershipStatusStepComponent>(model)
