/*
 * Binds an existing component_item_preview_card hierarchy, a LinearLayout root with an image, two
 * texts and an indicator found by id in bind; callers inflate the layout themselves.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_item_preview_card.xml. */
class ComponentItemPreviewCardBinding private constructor(
    private val rootView: LinearLayout,
    val imageView: ImageView,
    val contentText: TextView,
    val infoText: TextView,
    val indicator: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentItemPreviewCardBinding(
            view as LinearLayout,
            view.findViewById(R.id.image_view),
            view.findViewById(R.id.content_text),
            view.findViewById(R.id.info_text),
            view.findViewById(R.id.indicator),
        )
    }
}
