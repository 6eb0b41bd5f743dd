package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card that promotes a feature; it fades in again from its reset state. */
class PromoCardComponent(model: Model) : ModelTextComponent<PromoCardComponent, PromoCardComponent.Model>(model) {
    class Model(val text: String) : BaseComponentModel<Model>()

    override fun text() = model.text

    fun resetState() { rootView.alpha = 0f }

    fun startAnimation(onEnd: MNAction) { rootView.animate().alpha(1f).withEndAction { onEnd.run() } }
}
