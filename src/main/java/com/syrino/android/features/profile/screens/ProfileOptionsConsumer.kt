package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Opens the member's menu (follow, block, report); a change made there shows the profile anew. */
class ProfileOptionsConsumer(val fragment: LegacyProfileFragment) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        DialogUtil.addPersonActions(fragment.person, SmallDialogBuilder(), MNConsumer { fragment.reload() }).show()
    }
}
