/*
 * Shows one GIF tile in a picker, loading its image from the model's URL with Coil. It records in
 * the model when the load has succeeded.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.ImageView
import app.ui.actions2.ClickActionListener
import coil.load
import com.syrino.android.R
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A GIF among those to pick from. */
class GifPickerItemComponent(model: GifPickerItemModel) : BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentGifPickerItemBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_gif_picker_item

    /**
     * Each tap on the root reaches a ClickActionListener built with this component and 27.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 28))

    override fun onPopulateView() {
        (rootView as ImageView).load(model.url) { listener(onSuccess = { _, _ -> model.isGifLoaded = true }) }
    }

    override fun onRenderLayout() {}
}
