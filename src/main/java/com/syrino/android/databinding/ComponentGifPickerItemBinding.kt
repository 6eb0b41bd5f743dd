package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_gif_picker_item.xml. */
class ComponentGifPickerItemBinding private constructor(
    private val rootView: ImageView,
) : ViewBinding {
    override fun getRoot(): ImageView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_gif_picker_item, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentGifPickerItemBinding(
            view as ImageView,
        )
    }
}
