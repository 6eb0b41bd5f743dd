package com.syrino.android.features.profile.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** A personal link being edited: its name. */
class LinkEditComponent(model: TextModel) : TextRootComponent<LinkEditComponent>(model)
