package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.syrino.android.models.view.ButtonViewModel

/** A text button drawn from a button model. */
class ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setButtonModel(model: ButtonViewModel) {
        setTextAppearance(model.style)
        text = model.text
    }
}
