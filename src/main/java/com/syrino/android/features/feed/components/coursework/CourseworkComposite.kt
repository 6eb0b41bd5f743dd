package com.syrino.android.features.feed.components.coursework

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import coursework.UpdatePostCompletionAction

/** A lesson's completion button, or its state once completed. */
class CourseworkComposite(model: CourseworkCompositeModel) : BaseComponent<CourseworkComposite, CourseworkCompositeModel>(model) {
    private val button get() = rootView as TextView

    override fun getLayoutResource(): Int = R.layout.component_coursework

    override fun onInitializeLayout(view: View) {}

    override fun onClick() {
        if (model.completionStatus != null || !model.canComplete) return
        UpdatePostCompletionAction(model, FragmentNavigator.subscriptionHandler, model.card.post.approvalRequired,
            { model.markDirty() }, { ToastUtil.showNeutral(R.string.completion_failed) }).run()
    }

    override fun onPopulateView() = button.setText(when {
        model.completionStatus == "completed" -> R.string.lesson_completed
        model.completionStatus != null -> R.string.lesson_awaiting_approval
        model.canComplete -> R.string.mark_lesson_completed
        else -> R.string.watch_video_to_complete
    })

    override fun onRenderLayout() {
        button.isEnabled = model.completionStatus == null && model.canComplete
    }
}
