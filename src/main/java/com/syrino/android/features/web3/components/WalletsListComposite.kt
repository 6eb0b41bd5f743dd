package com.syrino.android.features.web3.components

import com.syrino.android.R
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The member's wallets, one row each, under a heading that is busy while a wallet is added. */
class WalletsListComposite(model: WalletsListModel) : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model) {
    val textComponent = TextComponent(TextModel())

    override fun onSetupComponents() {
        textComponent.model.setTextAsHtml(resolveString(R.string.wallets))
        addComponent(textComponent)
        model.wallets.forEach { addComponent(NavigationButtonComponent(it)) }
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
