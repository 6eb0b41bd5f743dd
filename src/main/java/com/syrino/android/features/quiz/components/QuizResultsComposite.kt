/*
 * A composite whose model holds one quiz attempt. It offers a recycler adapter that makes a text
 * row for each of the attempt's result strings, as HTML. Its setup, populate and layout steps do
 * nothing.
 */
package com.syrino.android.features.quiz.components

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A quiz attempt's results, one row each. */
class QuizResultsComposite(model: Model) : BaseCompositeComponent<QuizResultsComposite, QuizResultsComposite.Model>(model) {
    class Model(val attempt: QuizAttemptData) : BaseComponentModel<Model>()

    /** The list's adapter: a row for each question's result. */
    fun createQuizResultsComponentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = object : MNAdapter<String>(model.attempt.results.toMutableList()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

        /**
         * Frames are reused, so each bind empties the frame and adds a newly made row. The adapter
         * position is mapped through toItemIndex to pick the result.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView as FrameLayout) {
            removeAllViews()
            val row = QuizResultsItemComponent(TextModel().setTextAsHtml(items[toItemIndex(position)]))
            addView(row.createView(LayoutInflater.from(context), this))
        }
    }

    override fun onSetupComponents() {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
