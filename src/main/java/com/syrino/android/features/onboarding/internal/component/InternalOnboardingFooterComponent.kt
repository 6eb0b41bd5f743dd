package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** The footer of an onboarding screen inside a network. */
class InternalOnboardingFooterComponent(model: TextModel) : TextRootComponent<InternalOnboardingFooterComponent>(model)
