package com.syrino.android.features.web3.connection

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.time.Instant

/** A connection to the member's wallet, which signs a message to prove the address is theirs. */
abstract class BaseWalletConnector {
    var address: String = ""
    var chainId: Long = 0
    @get:JvmName("messageField")
    var message = WalletMessage("")

    fun getMessage() = message

    /** The sign-in message for the wallet to sign, in the form of EIP-4361. */
    fun createMessage(address: String, chainId: Long) =
        WalletMessage("${Network.current().name} wants you to sign in with your Ethereum account:\n$address\n\nChain ID: $chainId\nIssued At: ${Instant.now()}")

    /** Asks the wallet at the address to sign the message; no wallet can connect here (see stubs/walletconnect), so onError hears so. */
    fun personalSign(address: String, message: String, onSigned: MNConsumer<Any>, onError: MNConsumer<Any?>) =
        onError.accept(CommandError.genericClientError("No wallet is connected to sign for $address"))
}
