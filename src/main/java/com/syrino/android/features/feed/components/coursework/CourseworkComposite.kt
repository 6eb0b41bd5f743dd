/*
 * Shows and drives a lesson's completion button from a CourseworkCompositeModel. onPopulateView
 * picks the label from the completion status and canComplete. onRenderLayout enables the button
 * only when there is no status and completion is allowed. onClick applies that same guard before
 * sending the completion update, which marks the model dirty on success or shows a toast on
 * failure. refreshActionCard reloads the post, passes it through PostUpdateConsumer, then idles
 * the action card.
 */
package com.syrino.android.features.feed.components.coursework

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import coursework.UpdatePostCompletionAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.detail.components.ActionCardModel
import feed.handlers.PostUpdateConsumer
import timber.log.Timber

/** A lesson's completion button, or its state once completed. */
class CourseworkComposite(model: CourseworkCompositeModel) : BaseComponent<CourseworkComposite, CourseworkCompositeModel>(model) {
    private val button get() = rootView as TextView

    override fun getLayoutResource(): Int = R.layout.component_coursework

    override fun onInitializeLayout(view: View) {}

    override fun onClick() {
        // This is the enabled condition from onRenderLayout, so a stray click sends nothing.
        if (model.completionStatus != null || !model.canComplete) return
        UpdatePostCompletionAction(model, FragmentNavigator.subscriptionHandler, model.card.post.approvalRequired,
            { model.markDirty() }, { ToastUtil.showNeutral(R.string.completion_failed) }).run()
    }

    /** Loads the lesson again and shows its completion; the action card is idle again either way. */
    suspend fun refreshActionCard(postId: Long, card: ActionCardModel) {
        try {
            PostUpdateConsumer(model.card, MNAction { model.markDirty() }, 0).accept(NetworkPresenter.getPost(postId))
        } catch (e: CommandError) {
            Timber.w(e, "Could not reload lesson %d", postId)
        }
        // Placed outside the try, so the card also idles after a CommandError; any other exception
        // skips this.
        card.markIdle()
    }

    override fun onPopulateView() = button.setText(when {
        model.completionStatus == "completed" -> R.string.lesson_completed
        // Any status other than completed counts as awaiting approval.
        model.completionStatus != null -> R.string.lesson_awaiting_approval
        model.canComplete -> R.string.mark_lesson_completed
        else -> R.string.watch_video_to_complete
    })

    override fun onRenderLayout() {
        button.isEnabled = model.completionStatus == null && model.canComplete
    }
}
