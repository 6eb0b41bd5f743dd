package com.syrino.android.features.invite.components

import android.view.View
import app.ui.actions2.ClickActionListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** A member's card that asks them to invite others; the tap is handed to inviteClickHandler, then the invite screen opens. */
class AmbassadorCardComponent(model: TextModel) : TextRootComponent<AmbassadorCardComponent>(model) {
    var inviteClickHandler: MNConsumer<AmbassadorCardComponent>? = null

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 8))
}
