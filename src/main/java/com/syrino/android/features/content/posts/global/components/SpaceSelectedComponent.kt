package com.syrino.android.features.content.posts.global.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** The space that a new post goes in. */
class SpaceSelectedComponent(model: TextModel) : TextRootComponent<SpaceSelectedComponent>(model)
