package com.syrino.android.ui.components

import android.app.Activity
import android.app.AlertDialog
import com.syrino.android.data.models.ActionWithTitle

/** A menu of actions in a dialog; choosing one runs it. Actions not to be displayed are left out. */
class ContextMenuDialog(activity: Activity, actions: List<ActionWithTitle>) {
    private val shown = actions.filter { it.shouldDisplay }

    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setItems(shown.map { it.title.get(activity) }.toTypedArray()) { _, which -> shown[which].action() }
        .create()
}
