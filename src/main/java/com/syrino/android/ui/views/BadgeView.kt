/*
 * Draws a text badge whose look comes either from a BadgeModel or from separate setters for title,
 * avatar, colours and size. A model sets text, background, tinted icon and an optional fill or
 * outline frame in one pass. The background colour and right border setters share paintFrame,
 * which rebuilds the background from both stored colours, so setting one keeps the other.
 */
package com.syrino.android.ui.views

import com.syrino.android.extensions.dpToPx
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

/** Shows a badge model, or a titled badge with an avatar and colours of its own; no model hides it. */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    /** The avatar's size in dp. */
    var leftIconSizeOverride = 16
    var title: CharSequence
        get() = text
        /**
         * JvmName keeps this setter from clashing on the JVM with the setTitle method below; the
         * other renamed setters do the same.
         */
        @JvmName("assignTitle") set(value) {
            text = value
        }

    fun setTitle(title: CharSequence) {
        text = title
    }
    var rightBorderColor: MNColor? = null
        @JvmName("assignRightBorderColor") set(value) {
            field = value
            paintFrame()
        }
    private var bgColor: MNColor? = null

    /** The badge model shown, as a property. */
    var badgeModel: BadgeModel? = null
        @JvmName("assignBadgeModel") set(value) {
            field = value
            setBadgeModel(value)
        }

    fun setBadgeModel(model: BadgeModel?) {
        // A null model hides the badge and leaves its old text and drawables in place.
        visible(model != null)
        model ?: return
        text = model.text.get(context)
        paintBackground(model.colorRes)
        // An icon id of 0 means no icon; mutate keeps the tint from reaching other users of the
        // same drawable.
        val icon = model.iconResId.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it)?.mutate() }
        model.iconColor?.let { icon?.setTint(it.get(context)) }
        // A fill colour replaces the background that paintBackground just set. Outlined draws a
        // 1dp border in that colour with an empty middle; otherwise the whole shape is filled.
        model.fillColor?.let { fill ->
            background = android.graphics.drawable.GradientDrawable().apply {
                cornerRadius = dpToPx(model.cornerRadiusDp).toFloat()
                if (model.isOutlined) setStroke(dpToPx(1), fill.get(context)) else setColor(fill.get(context))
            }
        }
        model.textColor?.let { setTextColor(it.get(context)) }
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }

    /** Loads the avatar at the URL before the title. */
    fun setAvatarUrl(url: String) {
        if (url.isEmpty()) return
        // Empty URLs are skipped. The loaded drawable is given bounds of leftIconSizeOverride dp
        // squared, since setCompoundDrawables uses bounds as given.
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).target { drawable: Drawable ->
            val size = dpToPx(leftIconSizeOverride)
            setCompoundDrawables(drawable.apply { setBounds(0, 0, size, size) }, null, null, null)
        }.build())
    }

    fun setRightBorderColor(color: MNColor?) {
        rightBorderColor = color
    }

    /** Shows the icon before the title, or none for null, where the badge has no avatar. */
    fun setFallbackIcon(@DrawableRes iconResId: Int?) =
        setCompoundDrawablesWithIntrinsicBounds(iconResId?.let { ContextCompat.getDrawable(context, it) }, null, null, null)

    /** 1 for the smallest badge, larger for larger text. */
    fun setSize(size: Int) {
        // Example: size 1 gives 12sp and size 3 gives 16sp.
        textSize = 10f + 2 * size
    }

    fun setFgColor(color: MNColor) = setTextColor(color.get(context))

    fun setBgColor(color: MNColor) {
        bgColor = color
        paintFrame()
    }

    private fun paintFrame() {
        background = GradientDrawable().apply {
            bgColor?.let { setColor(it.get(context)) }
            rightBorderColor?.let { setStroke(dpToPx(2), it.get(context)) }
        }
    }
}
