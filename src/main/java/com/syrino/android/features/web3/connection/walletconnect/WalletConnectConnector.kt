package com.syrino.android.features.web3.connection.walletconnect

import com.syrino.android.features.web3.connection.BaseWalletConnector

/** A wallet reached through WalletConnect. */
class WalletConnectConnector : BaseWalletConnector() {
    /** The chain's prefix in the provider's account ids (CAIP-10). */
    fun createProviderPrefix(): String = "eip155:$chainId"
}
