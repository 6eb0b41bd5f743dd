package com.syrino.android.features.web3.connection

import com.syrino.android.app.models.spaces.api.Network
import java.time.Instant

/** A connection to the member's wallet, which signs a message to prove the address is theirs. */
abstract class BaseWalletConnector {
    var address: String = ""
    var chainId: Long = 0
    var message: String = ""

    /** The sign-in message for the wallet to sign, in the form of EIP-4361. */
    fun createMessage(address: String, chainId: Long): String =
        "${Network.current().name} wants you to sign in with your Ethereum account:\n$address\n\nChain ID: $chainId\nIssued At: ${Instant.now()}"
}
