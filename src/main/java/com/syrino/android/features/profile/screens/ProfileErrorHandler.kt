package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Tells the user that a request about a profile or what it opens failed; kind names the request. Anything else it hears, such as a tapped badge, it leaves. */
class ProfileErrorHandler(val kind: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        if (value is CommandError) DialogUtil.showError(value)
    }
}
