package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString

/** An entry of a menu: its title, what it does, and whether it is offered. */
class ActionWithTitle(
    val title: MNString,
    val action: () -> Unit,
    val shouldDisplay: Boolean = true,
) {
    /** An entry titled by the string resource that runs the action, if any. */
    constructor(@StringRes title: Int, action: MNAction? = null) : this(MNString.fromStringRes(title), { action?.run() })
}
