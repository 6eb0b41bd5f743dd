package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A poll's question, and whether an answer to it is being sent. */
class PollModel(val question: String) : BaseComponentModel<PollModel>() {
    var vote: ChoiceBodyData? = null

    fun markIdle() {
        isBusy = false
        markDirty()
    }
}
