package com.syrino.android.features.web3.connection

import com.google.gson.Gson
import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/** A message for a wallet to sign; it travels as a JSON string. */
class WalletMessage(val text: String) : Serializable {
    fun toMessage(): MNString = MNString.fromString(text)

    fun toJsonString(): String = Gson().toJson(text)

    override fun toString() = text
}
