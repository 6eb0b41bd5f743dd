package com.syrino.android.ui.overlays

import android.app.AlertDialog
import android.view.View

/** Shows an overlay's dialog once the screen under it has been laid out. */
class ComponentOverlayShowTask(private val dialog: AlertDialog, private val overlay: ComponentOverlay, private val rootView: View) {
    fun start() {
        rootView.post { dialog.show() }
    }
}
