package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** The membership status in a line. */
class MembershipStatusAtAGlanceComponent(model: TextModel) : TextRootComponent<MembershipStatusAtAGlanceComponent>(model)
