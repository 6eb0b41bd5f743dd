package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.syrino.android.app.callbacks.MNBiConsumer
import menuactions.CommentMoreMenu

/**
 * A label with a switch. A tap on the switch asks the toggle responder, if any, whether it may
 * change; when it may, the switch flips, the toggle callback hears of it, then the view's click
 * listener.
 */
class LabelSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val label = TextView(context)
    private val switch = SwitchCompat(context)
    var toggleResponder: ToggleResponder? = null
    var toggleCallback: MNBiConsumer<Boolean, View>? = null

    val isChecked: Boolean get() = switch.isChecked

    init {
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switch)
        switch.setOnClickListener {
            // The tap has flipped the switch already: it goes back until the toggle is allowed.
            switch.isChecked = !switch.isChecked
            CommentMoreMenu(this, 1).run()
        }
    }

    fun setToggle(checked: Boolean) {
        switch.isChecked = checked
    }

    /** Answers whether the switch may change to the state given (true or false). */
    fun interface ToggleResponder {
        fun accept(checked: Boolean, view: LabelSwitchView): Any
    }
}
