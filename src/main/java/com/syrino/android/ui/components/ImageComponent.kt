/*
 * Shows an image either from a drawable resource or from a URL, sized by the model's width and
 * height. A tap runs the click lambda if one is set and otherwise falls back to the base onClick.
 * After a URL load starts, a DispatchingAction is posted to the view.
 */
package com.syrino.android.ui.components

import android.view.View
import app.handlers.DispatchingAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.IconView

/** An image; a tap on it runs the click listener, and a finished load the loaded listener. */
class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model) {
    /** Hears that the image has loaded. */
    var completionHandler: MNConsumer<ImageComponent>? = null
    private var onClick: (() -> Unit)? = null
    private val image get() = rootView as IconView

    override fun getLayoutResource(): Int = R.layout.component_image

    /**
     * Wraps the lambda in an MNConsumer, replacing any earlier handler.
     */
    fun setOnImageLoadedListener(listener: () -> Unit) = apply { completionHandler = MNConsumer { listener() } }

    fun setOnClickListener(listener: () -> Unit) = apply { onClick = listener }

    override fun onInitializeLayout(view: View) {}

    override fun onClick() {
        // invoke returns Unit, which is never null, so the base onClick runs only when no lambda
        // is set.
        onClick?.invoke() ?: super.onClick()
    }

    override fun onPopulateView() {
        // A non-zero drawable resource wins over the URL.
        if (model.imageResId != 0) {
            image.setImageResource(model.imageResId)
        } else {
            image.load(model.imageUrl, image.defaultErrorImage, null) {}
            image.post(DispatchingAction(this, 20)::run)
        }
    }

    override fun onRenderLayout() {
        image.layoutParams = image.layoutParams?.apply {
            // The defaults are MATCH_PARENT for width and WRAP_CONTENT for height.
            width = model.imageWidth
            height = model.imageHeight
        }
    }
}
