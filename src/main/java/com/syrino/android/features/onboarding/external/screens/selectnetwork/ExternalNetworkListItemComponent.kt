package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import app.ui.actions2.ClickActionListener
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.CustomTextView

/** A network that the user has signed in to before; a tap switches to it. */
class ExternalNetworkListItemComponent(model: Model) : BaseComponent<ExternalNetworkListItemComponent, ExternalNetworkListItemComponent.Model>(model) {
    class Model(val name: String, val networkId: Int?) : BaseComponentModel<Model>()

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 12))

    override fun onPopulateView() {
        (rootView as CustomTextView).text = model.name
    }

    override fun onRenderLayout() {}
}
