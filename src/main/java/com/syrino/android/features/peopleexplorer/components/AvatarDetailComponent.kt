package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** The people explorer's detail of the member picked, with a spinner until what they share is loaded. */
class AvatarDetailComponent(model: TextModel) : TextRootComponent<AvatarDetailComponent>(model, R.layout.component_avatar_detail) {
    override fun onPopulateView() = ComponentAvatarDetailBinding.bind(rootView).avatarDescription.setTextAsHtml(model.html)
}
