package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A poll's part of its post card: the poll. */
class PollComposite(model: ContainerModel, val pollComponent: PollComponent) : BaseCompositeComponent<PollComposite, ContainerModel>(model) {
    override fun onSetupComponents() = addComponent(pollComponent)

    /** Keeps the member's vote; the poll is dimmed while it is sent. */
    fun onVoteSubmitted(choice: ChoiceBodyData) = pollComponent.model.apply { vote = choice; isBusy = true }.markDirty()

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
