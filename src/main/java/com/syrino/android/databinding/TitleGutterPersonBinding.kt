/*
 * Gives a title-bar person slot typed access to four views: an avatar, a pulse view, a text view
 * and a spinner. inflate creates the layout and passes it to bind, which resolves every id once
 * against the given view, so callers can switch between these states.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.PulseView

/** The views of title_gutter_person.xml. */
class TitleGutterPersonBinding private constructor(
    private val rootView: View,
    @JvmField val avatar: AvatarView,
    @JvmField val avatarPulse: PulseView,
    @JvmField val avatarText: TextView,
    @JvmField val avatarSpinner: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true and parent is non-null, the inflater returns the parent,
         * which bind then searches and keeps as the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.title_gutter_person, parent, attachToParent))

        /**
         * The found views are passed in the constructor's order, and each id is looked for only
         * inside the given view.
         */
        @JvmStatic
        fun bind(view: View) = TitleGutterPersonBinding(
            view,
            view.findViewById(R.id.avatar),
            view.findViewById(R.id.avatar_pulse),
            view.findViewById(R.id.avatar_text),
            view.findViewById(R.id.avatar_spinner),
        )
    }
}
