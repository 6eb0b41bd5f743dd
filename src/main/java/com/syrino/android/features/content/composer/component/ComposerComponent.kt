/*
 * The post composer component, built from R.layout.component_composer. Its views are reached
 * through a ComponentComposerBinding that AutoComponentViewBinding binds from the component's
 * view. Its three layout hooks do nothing, and subscriptionContext hands out the component itself
 * as a SubscriptionHandler.
 */
package com.syrino.android.features.content.composer.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerBinding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The post composer: the post's text, and a spinner while a link in it resolves. */
class ComposerComponent(model: ComposerComponentModel) : BaseComponent<ComposerComponent, ComposerComponentModel>(model) {
    val subscriptionContext: SubscriptionHandler get() = this
    val binding by AutoComponentViewBinding(this) { ComponentComposerBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_composer

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
