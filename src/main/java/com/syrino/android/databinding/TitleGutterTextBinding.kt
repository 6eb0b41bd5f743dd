/*
 * Gives a simple title slot typed access to an icon image, a title text and a pulse view. inflate
 * creates the layout and passes it to bind, which resolves those three ids once against the given
 * view, so callers can reach each one directly.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.PulseView

/** The views of title_gutter_text.xml. */
class TitleGutterTextBinding private constructor(
    private val rootView: View,
    @JvmField val avatarIcon: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val textPulse: PulseView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * If attachToParent is true and parent is non-null, bind receives the parent and roots the
         * binding there.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.title_gutter_text, parent, attachToParent))

        /**
         * Each id is searched from the given view downward.
         */
        @JvmStatic
        fun bind(view: View) = TitleGutterTextBinding(
            view,
            view.findViewById(R.id.avatar_icon),
            view.findViewById(R.id.title_text),
            view.findViewById(R.id.text_pulse),
        )
    }
}
