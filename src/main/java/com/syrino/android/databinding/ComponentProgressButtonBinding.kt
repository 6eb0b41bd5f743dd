/*
 * Holds typed references to every named view of component_progress_button, a RelativeLayout root
 * with image, text, progress, spinner and menu views. inflate builds the hierarchy and passes it
 * to bind, which casts the root and looks up the eleven other views by id under it, so callers
 * reach each piece through a field instead of a fresh search.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

/** The views of component_progress_button.xml. */
class ComponentProgressButtonBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val progressButtonComponent: RelativeLayout,
    @JvmField val imageLayout: FrameLayout,
    @JvmField val progressButtonImage: IconView,
    @JvmField val playIcon: ImageView,
    @JvmField val textLayout: LinearLayout,
    @JvmField val titleTextview: TextView,
    @JvmField val subtitleTextview: CustomTextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val iconSpinnerLayout: FrameLayout,
    @JvmField val rightIconImageview: ImageView,
    @JvmField val spinner: ProgressBar,
    @JvmField val moreMenuButton: ImageView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * With attachToParent true and parent non-null, the inflater returns parent, which bind
         * then casts.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_progress_button, parent, attachToParent))

        /**
         * progressButtonComponent receives the same RelativeLayout as rootView, so both refer to
         * one view; the cast throws ClassCastException for a different root type.
         */
        @JvmStatic
        fun bind(view: View) = ComponentProgressButtonBinding(
            view as RelativeLayout,
            view,
            view.findViewById(R.id.image_layout),
            view.findViewById(R.id.progress_button_image),
            view.findViewById(R.id.play_icon),
            view.findViewById(R.id.text_layout),
            view.findViewById(R.id.title_textview),
            view.findViewById(R.id.subtitle_textview),
            view.findViewById(R.id.progress_bar),
            view.findViewById(R.id.icon_spinner_layout),
            view.findViewById(R.id.right_icon_imageview),
            view.findViewById(R.id.spinner),
            view.findViewById(R.id.more_menu_button),
        )
    }
}
