/*
 * Shows the log lines that LogLines held when the view was created. Lines logged later do not
 * appear until the view is made again. A header row holds a title and two buttons whose
 * LogsTextSizeListener gets the adapter. The adapter keeps one text size in sp for every row and
 * rebinds all rows when that size changes.
 */
package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.debug.listeners.LogsTextSizeListener
import com.syrino.android.R
import com.syrino.android.features.debug.bugreporter.data.LogLines

/** The debug screen of the app's latest log lines, with buttons that make their text smaller or larger. */
class LogsFragment : Fragment() {
    lateinit var recycler: RecyclerView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // snapshot returns a copy, so the list stays fixed while the adapter uses it.
        val adapter = LogsAdapter(LogLines.snapshot())
        val context = requireContext()
        recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        fun button(text: Int, size: Int) = TextView(context).apply {
            setText(text)
            // These padding values are in pixels, not dp.
            setPadding(32, 16, 32, 16)
            setOnClickListener(LogsTextSizeListener(adapter, size))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.white)
            addView(LinearLayout(context).apply {
                // Zero width with weight 1 gives the title all the spare width, which pushes the
                // buttons to the right.
                addView(TextView(context).apply { setText(R.string.logs) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(button(R.string.smaller_text, LogsTextSizeListener.SMALLER))
                addView(button(R.string.larger_text, 1))
            })
            // Zero height with weight 1 gives the list all the height below the header.
            addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    /** The log lines, in a text size between 8 and 24 sp. */
    class LogsAdapter(private val lines: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var textSizeSp = 12f
            private set

        /**
         * Steps of 2 sp. From 12, three calls give 10, then 8, then 6, which is raised back to 8.
         */
        fun lowerTextSize() = setTextSize(textSizeSp - 2)

        fun increaseTextSize() = setTextSize(textSizeSp + 2)

        private fun setTextSize(size: Float) {
            textSizeSp = size.coerceIn(8f, 24f)
            // Rebinds every row so the new size takes effect.
            notifyDataSetChanged()
        }

        override fun getItemCount() = lines.size

        /**
         * Each row is a bare TextView, so no layout is inflated.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                text = lines[position]
                // Sp units follow the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            }
        }
    }
}
