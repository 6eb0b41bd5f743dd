/*
 * Binds a LegacyEditModel to a text field and keeps the model's text in step with what the user
 * types. onInitializeLayout wires the listeners. Each edit is written to model.inputText,
 * refreshes the counter when it is shown, and then reaches the handler set with
 * setTextChangeHandler. onPopulateView pushes the model the other way: title, text, length filter,
 * icons, badge and counter. onRenderLayout applies only the enabled state.
 */
package com.syrino.android.ui.components

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import app.handlers.DispatchingAction
import app.lambdas.EditComponentIconBinder
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

/**
 * A titled text field with optional icons (the right one clears the text when it is the clear
 * button), a badge, and a counter of the characters left under its limit.
 */
class LegacyEditComponent(model: LegacyEditModel) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {
    private var textChangeHandler: (String) -> Unit = {}

    override fun getLayoutResource(): Int = R.layout.component_legacy_edit

    fun getLeftIcon(): ImageView = rootView.findViewById(R.id.left_icon)

    fun getRightIcon(): ImageView = rootView.findViewById(R.id.right_icon)

    fun getBadgeFloat(): BadgeView = rootView.findViewById(R.id.badge_float)

    fun getInputEditText(): EditText = rootView.findViewById(R.id.input_edit)

    fun getInputLimit(): CustomTextView = rootView.findViewById(R.id.input_limit)

    /** Puts the cursor in the field. */
    fun requestFocus() = getInputEditText().requestFocus()

    /**
     * Read only by onInitializeLayout, not by the populate or render steps.
     */
    private var style = 0

    /** A style of 90 or more shows the text larger, for a field that leads its screen. */
    fun setStyle(style: Int) = apply { this.style = style }

    fun setTextChangeHandler(handler: (String) -> Unit) = apply { textChangeHandler = handler }

    override fun onInitializeLayout(view: View) {
        if (style >= 90) getInputEditText().textSize = 20f
        getInputEditText().doAfterTextChanged {
            model.inputText = it.toString()
            if (model.showInputLimit) EditComponentIconBinder(this, 3).invoke(getInputLimit())
            textChangeHandler(it.toString())
        }
        // A tap on the right icon empties the field whatever icon it shows, so the text watcher
        // above sets model.inputText to empty and passes that empty text to the change handler.
        getRightIcon().setOnClickListener { getInputEditText().text.clear() }
        view.setOnClickListener { DispatchingAction(this, 21).run() }
    }

    override fun onPopulateView() {
        rootView.findViewById<CustomTextView>(R.id.title_text).apply {
            visible(model.titleTextRes != 0)
            if (model.titleTextRes != 0) setText(model.titleTextRes)
        }
        val input = getInputEditText()
        // Writing only when the text differs keeps the cursor in place. It also stops the text
        // watcher from echoing an unchanged value back to the model and the handler.
        if (input.text.toString() != model.inputText) input.setText(model.inputText)
        // A positive limit caps the field's length, so a limit of 10 lets in no more than ten
        // characters. A limit of 0 or less removes every filter.
        input.filters = if (model.inputLimit > 0) arrayOf(InputFilter.LengthFilter(model.inputLimit)) else emptyArray()
        // The index gives kind 0 to the left icon and 1 to the right one. A zero resource hides
        // the icon and skips its binder.
        listOf(getLeftIcon() to model.leftIconResId, getRightIcon() to model.rightIconResId).forEachIndexed { kind, (icon, resId) ->
            icon.visible(resId != 0)
            if (resId != 0) EditComponentIconBinder(this, kind).invoke(icon)
        }
        EditComponentIconBinder(this, 2).invoke(getBadgeFloat())
        getInputLimit().visible(model.showInputLimit)
        if (model.showInputLimit) EditComponentIconBinder(this, 3).invoke(getInputLimit())
    }

    override fun onRenderLayout() {
        getInputEditText().isEnabled = model.isEnabled
    }
}
