package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** The splash of a network on the Pro plan: its welcome. */
class ExternalSplashProComponent(model: TextModel) : TextRootComponent<ExternalSplashProComponent>(model)
