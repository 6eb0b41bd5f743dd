package com.syrino.android.data.models

import com.syrino.android.app.models.strings.MNString

/** An entry of a menu: its title, what it does, and whether it is offered. */
class ActionWithTitle(
    val title: MNString,
    val action: () -> Unit,
    val shouldDisplay: Boolean = true,
)
