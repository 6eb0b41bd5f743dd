package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

/** Shows a badge model; no model hides it. */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setBadgeModel(model: BadgeModel?) {
        visible(model != null)
        model ?: return
        text = model.text.get(context)
        paintBackground(model.colorRes)
        val icon = model.iconResId.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it)?.mutate() }
        model.iconColor?.let { icon?.setTint(it.get(context)) }
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }
}
