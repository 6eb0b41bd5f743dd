/*
 * text() reads the model's current conversation on each call, so a replaced conversation shows the
 * next time text is asked for; a muted one goes through the muted_template string with its title
 * as argument.
 */
package com.syrino.android.features.chat.component

import com.syrino.android.R
import com.syrino.android.ui.components.ModelTextComponent

/** A conversation's row: its title, marked when muted. */
class ConversationListItemComponent(model: ConversationListItemModel) :
    ModelTextComponent<ConversationListItemComponent, ConversationListItemModel>(model) {
    override fun text(): CharSequence = model.conversation.let { if (it.muted) resolveString(R.string.muted_template, it.title) else it.title }
}
