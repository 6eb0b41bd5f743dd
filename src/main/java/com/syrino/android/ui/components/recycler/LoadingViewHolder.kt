/*
 * A list row made of a FrameLayout with one spinner centred in it; the colour and size setters
 * return the holder, so they can be chained after construction.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.views.SpinnerView

/** The list row that shows a spinner while more items load. */
class LoadingViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context)) {
    private val spinner = SpinnerView(context)

    init {
        // Full list width with a height that wraps the spinner, so the row is no taller than the
        // spinner.
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        (itemView as FrameLayout).addView(spinner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setSpinnerColor(color: SpinnerView.Color) = apply { spinner.setColor(color) }

    fun setSpinnerSize(sizeDp: Int) = apply { spinner.setSize(sizeDp) }
}
