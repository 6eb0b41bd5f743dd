package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.IconView

/** An icon loaded from a URL, with a spinner over it until it is idle; T is what the icon stands for. */
class LoadableIconComponent<T>(model: LoadableIconModel) : BaseComponent<LoadableIconComponent<T>, LoadableIconModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_loadable_icon

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = rootView.findViewById<IconView>(R.id.icon).load(model.iconUrl)

    override fun onRenderLayout() = rootView.findViewById<View>(R.id.spinner).visible(!model.isIdleState)
}
