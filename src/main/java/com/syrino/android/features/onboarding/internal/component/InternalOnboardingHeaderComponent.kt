package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** The header of an onboarding screen inside a network. */
class InternalOnboardingHeaderComponent(model: TextModel) : TextRootComponent<InternalOnboardingHeaderComponent>(model)
