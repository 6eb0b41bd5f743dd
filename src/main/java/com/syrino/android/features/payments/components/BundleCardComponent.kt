package com.syrino.android.features.payments.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** A bundle on a card: its name. */
class BundleCardComponent(model: TextModel) : TextRootComponent<BundleCardComponent>(model)
