package com.syrino.android.features.content.composer.component

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ModelTextComponent

/** The composer of a post: it names the file that its draft carries. */
class ComposerComponent(model: ComposerComponentModel) : ModelTextComponent<ComposerComponent, ComposerComponentModel>(model) {
    val subscriptionContext: SubscriptionHandler get() = this

    override fun text(): CharSequence? = model.draftPost.toAttachment()?.name
}
