package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import app.ui.actions2.ClickActionListener
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A network that the user has signed in to before; a tap switches to it. */
class ExternalNetworkListItemComponent(model: Model) : ModelTextComponent<ExternalNetworkListItemComponent, ExternalNetworkListItemComponent.Model>(model) {
    class Model(val name: String, val networkId: Int?) : BaseComponentModel<Model>()

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 12))

    override fun text() = model.name
}
