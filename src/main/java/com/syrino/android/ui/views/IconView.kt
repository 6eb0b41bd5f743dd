package com.syrino.android.ui.views

import com.syrino.android.extensions.setSquareSizeDp
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.syrino.android.R

/** An image view that loads images from URLs, shaped with rounded corners when asked. */
class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShapeableImageView(context, attrs) {

    @DrawableRes
    val defaultErrorImage = R.drawable.placeholder

    fun load(url: String?) = load(url, defaultErrorImage, null) {}

    /** Loads the image; a failed load shows errorImage and then runs onError. */
    fun load(url: String?, @DrawableRes errorImage: Int, @DrawableRes placeholder: Int?, onError: () -> Unit) {
        load(url) {
            error(errorImage)
            placeholder?.let(::placeholder)
            listener(onError = { _, _ -> onError() })
        }
    }

    /** Sets the icon's width and height, in dp. */
    fun setIconSize(sizeDp: Int) = setSquareSizeDp(sizeDp)

    /** Shows the image square when disabled, round otherwise. */
    fun setDisableCircularTransformation(disable: Boolean) {
        shapeAppearanceModel = shapeAppearanceModel.withCornerSize(if (disable) AbsoluteCornerSize(0f) else RelativeCornerSize(0.5f))
    }

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(topLeft)
            .setTopRightCornerSize(topRight)
            .setBottomLeftCornerSize(bottomLeft)
            .setBottomRightCornerSize(bottomRight)
            .build()
    }
}
