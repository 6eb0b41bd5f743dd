package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A short message over a conversation. */
class ChatToastComponent(model: TextModel) : BaseComponent<ChatToastComponent, TextModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_chat_toast

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = (rootView as CustomTextView).setTextAsHtml(model.html)

    override fun onRenderLayout() {}
}
