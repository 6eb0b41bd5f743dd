package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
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
    }
}
