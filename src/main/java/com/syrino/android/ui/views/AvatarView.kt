package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import coil.load
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar

/** A round picture of a person, from its avatar model. */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShapeableImageView(context, attrs) {

    var model: Avatar = Avatar.EMPTY

    init {
        shapeAppearanceModel = shapeAppearanceModel.withCornerSize(RelativeCornerSize(0.5f))
    }

    /** Shows the current model's picture. */
    fun refreshData() {
        load(model.imageUrl) {
            placeholder(R.drawable.greyed_default_avatar)
            error(R.drawable.greyed_default_avatar)
        }
    }

    /** Sets the avatar's width and height, in dp. */
    fun setSize(sizeDp: Int) {
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp.toFloat(), resources.displayMetrics).toInt()
        layoutParams = layoutParams.apply { width = size; height = size }
    }
}
