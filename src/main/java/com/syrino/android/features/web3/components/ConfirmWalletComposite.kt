package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Confirms the wallet picked: onConfirmClickHandler hears the action that frees the button once confirming is done. */
class ConfirmWalletComposite(model: Model) : BaseCompositeComponent<ConfirmWalletComposite, ConfirmWalletComposite.Model>(model) {
    class Model : BaseComponentModel<Model>() {
        var onConfirmClickHandler: MNConsumer<MNAction>? = null
    }

    override fun onSetupComponents() {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
