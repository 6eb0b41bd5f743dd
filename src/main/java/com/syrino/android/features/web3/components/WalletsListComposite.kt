package com.syrino.android.features.web3.components

import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The member's wallets, one row each, under a heading that is busy while a wallet is added. */
class WalletsListComposite(model: WalletsListModel) : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model) {
    val textComponent = TextComponent(TextModel())

    /** The heading, busy while a wallet is being added. */
    val addWalletComponent get() = textComponent

    val compositeModel get() = model

    /** Hears the wallet row tapped and its wallet. */
    var onItemClickedHandler: (WalletListItemModel, String) -> Unit = { _, _ -> }

    override fun onSetupComponents() {
        textComponent.model.setTextAsHtml(resolveString(R.string.wallets))
        addComponent(textComponent)
        model.wallets.forEach { addComponent(NavigationButtonComponent(it)) }
    }

    private val walletRows = ArrayList<TextComponent>()

    fun getWalletsListModel() = model

    /** Loads the member's connected wallets when the list asks for them, each a row under the providers. */
    override fun onPopulateView() {
        val wallets = model.getWalletsList() as Wallets
        if (!wallets.hasNext) return
        wallets.hasNext = false
        launchRequest({ NetworkPresenter.getWallets() }, { found ->
            walletRows.forEach { removeComponent(it) }
            walletRows.clear()
            wallets += found
            found.forEach { walletRows += TextComponent(TextModel().setTextAsHtml(it.address)).also(::addComponent) }
        }, DialogUtil::showError)
    }

    override fun onRenderLayout() {}
}
