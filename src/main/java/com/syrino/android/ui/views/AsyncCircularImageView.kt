/*
 * Crops itself to a circle by clipping to an oval outline, and loads pictures through Coil with
 * one placeholder drawable shown while loading and on failure.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import com.syrino.android.R

/** A round image loaded from a URL in the background. */
class AsyncCircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            // The oval is built from the view's size at each call, so the circle always fills the
            // current bounds.
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        clipToOutline = true
    }

    fun load(url: String?) {
        load(url) {
            placeholder(R.drawable.placeholder)
            error(R.drawable.placeholder)
        }
    }
}
