package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** What cancelling the membership will take away. */
class CancelProgressComponent(model: TextModel) : TextRootComponent<CancelProgressComponent>(model)
