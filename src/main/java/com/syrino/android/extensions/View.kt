package com.syrino.android.extensions

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor

fun View.visible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.gone() = visible(false)

val Any?.isNull: Boolean get() = this == null

@JvmName("checkNull")
fun Any?.isNull(): Boolean = this == null

val Any?.isNotNull: Boolean get() = this != null

@JvmName("checkNotNull")
fun Any?.isNotNull(): Boolean = this != null

fun View.paintBackground(@ColorRes colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

fun ImageView.paintColor(color: MNColor) = setColorFilter(color.get(context))

fun Drawable.paintColor(@ColorInt color: Int) = setTint(color)

/** Sets the margins given, in pixels, and keeps the others. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

fun View.setLayoutParamsHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

fun View.alterPadding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)

fun View.removePadding() = setPadding(0, 0, 0, 0)

fun ImageView.paint(@ColorRes colorRes: Int) = setColorFilter(ContextCompat.getColor(context, colorRes))

fun ImageView.removePaint() = clearColorFilter()

fun View.addRelativeLayoutRule(rule: Int) {
    layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply { addRule(rule) }
}

private fun View.dimen(@DimenRes res: Int?) = res?.let(resources::getDimensionPixelSize)

fun View.setHorizontalPaddingRes(@DimenRes res: Int) = alterPadding(left = dimen(res)!!, right = dimen(res)!!)

fun View.setVerticalPaddingRes(@DimenRes res: Int) = alterPadding(top = dimen(res)!!, bottom = dimen(res)!!)

/** Sets the margins given as dimension resources and keeps the others. */
fun View.setMarginsRes(
    @DimenRes left: Int? = null, @DimenRes top: Int? = null, @DimenRes right: Int? = null, @DimenRes bottom: Int? = null,
    @DimenRes start: Int? = null, @DimenRes end: Int? = null,
) {
    setMargins(dimen(left), dimen(top), dimen(right), dimen(bottom))
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        dimen(start)?.let(params::setMarginStart)
        dimen(end)?.let(params::setMarginEnd)
        layoutParams = params
    }
}

fun View.setHorizontalMarginRes(@DimenRes res: Int) = setMarginsRes(left = res, right = res)

fun View.setVerticalMarginRes(@DimenRes res: Int) = setMarginsRes(top = res, bottom = res)

/** Hides the view but keeps its space, or shows it. */
fun View.hidden(hidden: Boolean = true) {
    visibility = if (hidden) View.INVISIBLE else View.VISIBLE
}

fun View.updateDimensionsRes(@DimenRes widthRes: Int? = null, @DimenRes heightRes: Int? = null) {
    layoutParams = layoutParams.apply {
        dimen(widthRes)?.let { width = it }
        dimen(heightRes)?.let { height = it }
    }
}

/** Changes the layout's constraints in place. */
fun ConstraintLayout.updateConstraints(change: ConstraintSet.() -> Unit) {
    ConstraintSet().apply {
        clone(this@updateConstraints)
        change()
        applyTo(this@updateConstraints)
    }
}

fun View.invisible() = hidden(true)

fun View.alterAllPaddingRes(@DimenRes res: Int) = dimen(res)!!.let { setPadding(it, it, it, it) }

/** Shows or hides the view, and when it is shown, runs the action on it. */
fun <V : View> V.toggleVisibilityWithAction(visible: Boolean, action: V.() -> Unit) {
    visible(visible)
    if (visible) action(this)
}

/** Sets the view's height from a dimension resource; null leaves it. */
fun View.updateDimensionsRes(@DimenRes heightRes: Int?) = updateDimensionsRes(null, heightRes)

fun View.setBackgroundColor(color: MNColor) = setBackgroundColor(color.get(context))

/** So many dp in pixels on this view's screen. */
fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/** Makes the view a square of the size given in dp. */
fun View.setSquareSizeDp(sizeDp: Int) {
    val size = dpToPx(sizeDp)
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(size, size)).apply { width = size; height = size }
}

/** Sets the top and bottom padding given as dimension resources and keeps the rest. */
fun View.alterPaddingRes(@DimenRes top: Int?, @DimenRes bottom: Int?) = alterPaddingRes(topRes = top, bottomRes = bottom)

/** Sets the padding given as dimension resources and keeps the rest. */
fun View.alterPaddingRes(@DimenRes leftRes: Int? = null, @DimenRes topRes: Int? = null, @DimenRes rightRes: Int? = null, @DimenRes bottomRes: Int? = null) =
    alterPadding(dimen(leftRes) ?: paddingLeft, dimen(topRes) ?: paddingTop, dimen(rightRes) ?: paddingRight, dimen(bottomRes) ?: paddingBottom)

/** Inflates the layout as a child of this group, not yet added to it. */
fun ViewGroup.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/** Sets the view's width from a dimension resource. */
fun View.setLayoutParamsWidthRes(@DimenRes widthRes: Int) = updateDimensionsRes(widthRes, null)
