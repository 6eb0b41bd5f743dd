package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** The people explorer's detail of the member picked. */
class AvatarDetailComponent(model: TextModel) : TextRootComponent<AvatarDetailComponent>(model)
