package com.syrino.android.ui.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A request about the member from their menu failed (kind 5: unblocking them): the user is told. */
class MemberDialogCallback(val member: PersonThinData, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) = DialogUtil.showError(error)
}
