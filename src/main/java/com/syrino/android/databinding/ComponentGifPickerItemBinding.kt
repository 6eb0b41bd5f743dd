package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The views of component_gif_picker_item.xml, whose root is the GIF's view. */
class ComponentGifPickerItemBinding private constructor(private val rootView: ImageView, @JvmField val gifView: ImageView) : ViewBinding {
    override fun getRoot(): ImageView = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentGifPickerItemBinding(view as ImageView, view)
    }
}
