package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** A member's row in a list: their name. */
class MemberListComponent(model: TextModel) : TextRootComponent<MemberListComponent>(model)
