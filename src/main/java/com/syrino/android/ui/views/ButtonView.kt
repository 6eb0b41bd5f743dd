package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.view.ButtonViewModel

/** A text button drawn from a button model. */
class ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** The action that a tap runs, titling the button. */
    var actionWithTitle: ActionWithTitle? = null
        set(value) {
            field = value
            text = value?.title?.get(context)
            setOnClickListener { value?.action?.invoke() }
        }

    /** A busy button is dimmed and takes no taps. */
    fun showSpinner(show: Boolean) {
        isEnabled = !show
        alpha = if (show) 0.5f else 1f
    }

    fun setButtonFromStyle(style: ButtonStyle) = setTextAppearance(style.textAppearance)

    fun setButtonModel(model: ButtonViewModel) {
        setTextAppearance(model.style)
        text = model.text
    }
}
