package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import com.syrino.android.R

/** An image view that loads images from URLs, with rounded corners when asked. */
class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    @DrawableRes
    val defaultErrorImage = R.drawable.placeholder

    private val corners = FloatArray(8)
    private val clip = Path()

    fun load(url: String?) = load(url, defaultErrorImage, null) {}

    /** Loads the image; a failed load shows errorImage and then runs onError. */
    fun load(url: String?, @DrawableRes errorImage: Int, @DrawableRes placeholder: Int?, onError: () -> Unit) {
        load(url) {
            error(errorImage)
            placeholder?.let(::placeholder)
            listener(onError = { _, _ -> onError() })
        }
    }

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft).copyInto(corners)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), corners, Path.Direction.CW)
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
