package com.syrino.android.features.feed.components.polls

import android.text.TextUtils
import app.actions3.ActionDispatcher
import app.dispatch3.SwitchConsumer
import app.feed.actions.ActionRunnable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.PollChoiceData
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * A poll's part of its post card: the poll and, given its card, its answers with their counts (the
 * member's marked), a tap on one voting for it, and the count of all answers, which opens who gave each.
 */
class PollComposite(model: ContainerModel, val pollComponent: PollComponent, private val card: PollCard? = null) : BaseCompositeComponent<PollComposite, ContainerModel>(model) {
    override fun onSetupComponents() {
        addComponent(pollComponent)
        val card = card ?: return
        val choices = card.choices.rawDataList
        for (choice in choices) {
            val count = if (choice.hasAnswered) resolveString(R.string.poll_choice_count_mine, choice.answersCount) else "${choice.answersCount}"
            addComponent(HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                .setLeftComponent(TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(choice.text))).setOnClickListener { vote(card, choice) })
                .setRightComponent(TextComponent(TextModel().setTextAsHtml(count))))
        }
        val total = choices.sumOf { it.answersCount }
        addComponent(TextComponent(TextModel().setTextAsHtml(viewContext.resources.getQuantityString(R.plurals.answers_count, total, total)))
            .setOnClickListener { FragmentNavigator.showFragment(PublicAnswerersFragment.create(card)) })
    }

    /** Sends the member's vote; the card is drawn again with what the server returns. */
    private fun vote(card: PollCard, choice: PollChoiceData) {
        val body = ChoiceBodyData(choice.id)
        val idle = ActionRunnable(this, ActionRunnable.ID_MARK_POLL_IDLE)
        ActionDispatcher(this, body, 5).run()
        LoadingDialog.showDark()
        request({ NetworkPresenter.votePoll(card.postId, body) }, SwitchConsumer(card, MNAction { idle.run(); card.notifyChange() }, 17),
            MNConsumer<CommandError> { idle.run(); DialogUtil.showError(it) })
    }

    /** Keeps the member's vote; the poll is dimmed while it is sent. */
    fun onVoteSubmitted(choice: ChoiceBodyData) = pollComponent.model.apply { vote = choice; isBusy = true }.markDirty()

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
