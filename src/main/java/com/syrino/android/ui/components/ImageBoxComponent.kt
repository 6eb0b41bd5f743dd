/*
 * Shows a square, rounded placeholder box that loads an image and can show a play icon for video
 * content. Its background is set once at layout initialization, its height is matched to its width
 * after layout, and the image and icon are refreshed on each populate.
 */
package com.syrino.android.ui.components

import android.view.View
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class ImageBoxComponent(model : ImageBoxModel) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ComponentImageBoxBinding.bind(it) }

    override fun getLayoutResource() : Int = R.layout.component_image_box

    override fun onInitializeLayout(view : View)
    {
        view.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
        // The fill color is chosen by whether the theme is dark or light.
        ColorPainter.paintBackground(view, ifDarkLight(R.color.grey_7, R.color.semantic_placeholder))
    }

    override fun onRenderLayout()
    {
        val root = binding.root
        // Keep the box square once its width is known
        root.post {
            if (root.width > 0) ViewHelper.alterViewDimensions(root, root.width, root.width)
        }
    }

    public override fun onPopulateView()
    {
        if (model.hasImage())
        {
            if (model.isHiddenOnImageLoadFailure)
                // When the model asks to hide on load failure, the load gets a default error image
                // and a dispatching action that targets this component.
                binding.image.load(model.imageUrl, binding.image.defaultErrorImage, null, DispatchingAction(this, 19))
            else
                binding.image.load(model.imageUrl)
        }
        // The play icon is shown only for video content.
        binding.playIcon.visible(model.isVideo)
    }
}
