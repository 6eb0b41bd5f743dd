/*
 * Holds a bullet text row: the bullet mark, a quote bar view and the text; inflate creates
 * component_bullet_text and bind finds the three children by id under the root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_bullet_text.xml. */
class ComponentBulletTextBinding private constructor(
    private val rootView: View,
    @JvmField val bullet: TextView,
    @JvmField val quoteBar: View,
    @JvmField val bulletText: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_bullet_text, parent, attachToParent))

        /**
         * The root keeps its plain View type, so callers needing a layout class must cast it
         * themselves.
         */
        @JvmStatic
        fun bind(view: View) = ComponentBulletTextBinding(
            view,
            view.findViewById(R.id.bullet),
            view.findViewById(R.id.quote_bar),
            view.findViewById(R.id.bullet_text),
        )
    }
}
