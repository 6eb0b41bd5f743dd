/*
 * Shows the announcement kept in the fragment's arguments as a fixed list of three rows. create
 * stores it in the arguments, announcement reads it back, and RecyclerViewAdapter gives each row a
 * padded text view that it fills by position.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lambdas.ComponentClickListener
import com.syrino.android.R
import com.syrino.android.data.models.Announcement
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.CustomTextView

/** Shows an announcement: its title, its text and who made it; a tap on the maker opens their profile. */
class AnnouncementFragment : MBFragment() {

    /**
     * Read from the arguments again on each access. requireArguments throws if the fragment was
     * not made through create.
     */
    val announcement: Announcement
        get() = requireArguments().getSerializable(ARGUMENT_ANNOUNCEMENT) as Announcement

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RecyclerViewAdapter(this@AnnouncementFragment)
        }

    /** The announcement's rows: title, text, then its maker. */
    class RecyclerViewAdapter(@JvmField val fragment: AnnouncementFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Always three rows, one for each branch of onBindViewHolder's when; the announcement's
         * fields are not checked.
         */
        override fun getItemCount(): Int = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val padding = parent.resources.getDimensionPixelSize(R.dimen.pixel_16dp)
            // The bottom padding is zero, so only each row's top padding separates it from the row
            // above. With 16dp, the left, top and right padding are 16dp each.
            return object : RecyclerView.ViewHolder(CustomTextView(parent.context).apply { setPadding(padding, padding, padding, 0) }) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as CustomTextView
            val announcement = fragment.announcement
            // Position 2 falls to else and becomes the maker row, which is the only row with a
            // click listener.
            when (position) {
                0 -> {
                    text.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                    text.text = announcement.title
                }
                1 -> text.setTextAsHtml(announcement.body)
                else -> {
                    text.setTextAppearance(R.style.TextStyle4_Grey5_Regular)
                    text.text = fragment.getString(R.string.posted_by, announcement.creator.name)
                    text.setOnClickListener(ComponentClickListener(this, ComponentClickListener.KIND_SHOW_MEMBER_PROFILE))
                }
            }
        }
    }

    companion object {
        private const val ARGUMENT_ANNOUNCEMENT = "announcement"

        @JvmStatic
        fun create(announcement: Announcement) = AnnouncementFragment().apply {
            // bundleOf stores the Announcement as a Serializable, which the announcement getter
            // casts back.
            arguments = bundleOf(ARGUMENT_ANNOUNCEMENT to announcement)
        }
    }
}
