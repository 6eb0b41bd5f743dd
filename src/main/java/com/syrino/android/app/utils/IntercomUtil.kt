package com.syrino.android.app.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import io.intercom.android.sdk.Intercom

/** The support messenger (the Intercom stand-in): the user is registered with it once, then it opens. */
object IntercomUtil {
    @JvmStatic
    var isEnabled = true

    @JvmStatic
    val client: Intercom get() = Intercom.client()

    /** Registers the user with the messenger; onRegistered hears whether to show it. */
    @JvmStatic
    fun registerUser(showMessenger: Boolean, onRegistered: MNConsumer<Boolean>, onError: MNAction) {
        client.loginIdentifiedUser(User.current().id.toString())
        User.current().usedIntercom = true
        onRegistered.accept(showMessenger)
    }
}
