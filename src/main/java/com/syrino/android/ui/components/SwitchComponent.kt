/*
 * Binds a SwitchModel to a row with a title, a plain switch and a text toggle. Only one toggle, or
 * neither, is visible at a time. Taps on either toggle view or on the title flip model.isToggled
 * and signal the model. onPopulateView copies the title and toggle state into the views.
 * onRenderLayout sets the tints, chooses which toggle to show and applies the title style.
 * onShowSpinner repeats the same toggle choice when the spinner is hidden again.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

@StabilityInferred(parameters = 0)
class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentSwitchBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) = with(binding) {
        // The root's listener is removed, so only the views wired here react to taps. The title
        // calls onClick directly, without the debounce.
        detachRootViewClickListener()
        attachViewClickListener(switchButton, toggleButton)
        text.setOnClickListenerNoDebounce { onClick() }
    }

    /**
     * Only flips and signals the model state; the views are not refreshed here.
     */
    override fun onClick() {
        model.isToggled = !model.isToggled
        model.signalToggleClick()
    }

    override fun onPopulateView() = with(binding) {
        text.setText(model.title)

        // Labels are set only when the model has toggle text, so otherwise the text toggle keeps
        // whatever labels it had.
        if (model.hasToggleText()) {
            toggleButton.onText = model.toggledOnText
            toggleButton.offText = model.toggledOffText
        }

        // Both views get the state even though at most one is shown, so changing which is visible
        // needs no resync.
        switchButton.isChecked = model.isToggled
        toggleButton.setToggle(model.isToggled)

        // The movement method is needed for links in the title to respond to taps; it is set but
        // never cleared here.
        if (model.hasClickableLinks()) {
            text.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onRenderLayout() = with(binding) {
        // Colors follow checkedStateSets order (checked, then unchecked). Both entries are the
        // same, so the thumb does not change color with the state.
        switchButton.thumbTintList = ColorStateList(
            checkedStateSets,
            intArrayOf(
                resolveColor(ifDarkLight(R.color.white, R.color.semantic_placeholder)),
                resolveColor(ifDarkLight(R.color.white, R.color.semantic_placeholder))
            )
        )

        // ifDarkLight chooses one of the two resources by theme. In the first branch the track
        // differs between checked (color_5) and unchecked (grey_5).
        switchButton.trackTintList = ColorStateList(
            checkedStateSets,
            intArrayOf(
                resolveColor(ifDarkLight(R.color.color_5, R.color.semantic_placeholder)),
                resolveColor(ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            )
        )

        // hideToggle takes precedence over toggle text. Otherwise, toggle text selects the text
        // toggle, and no text selects the plain switch.
        if (model.hideToggle) {
            switchButton.gone()
            toggleButton.gone()
        } else if (model.hasToggleText()) {
            switchButton.gone()
            toggleButton.visible()
        } else {
            toggleButton.gone()
            switchButton.visible()
        }

        // Only the values 0 to 3 are mapped; any other titleStyle leaves the current text
        // appearance unchanged.
        when (model.titleStyle) {
            0 -> text.setTextAppearance(R.style.TextStyle4_Grey5_Regular)
            1 -> text.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
            2 -> text.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
            3 -> text.setTextAppearance(R.style.TextStyle2_White_Bold)
        }
    }

    /**
     * While the spinner shows, it replaces the title and the active toggle. When it hides, the
     * toggle returns only if hideToggle is false.
     */
    override fun onShowSpinner(show: Boolean) = with(binding) {
        super.onShowSpinner(show)
        spinner.visible(show)
        text.visible(!show)
        (if (model.hasToggleText()) toggleButton else switchButton).visible(!show && !model.hideToggle)
    }

    /**
     * Returns the screen x of switchLayout, or Int.MIN_VALUE before layout init, so callers must
     * check for that sentinel.
     */
    val toggleXOnScreen: Int
        get() {
            return if (isLayoutInitialized) {
                ViewHelper.getViewXOnScreen(binding.switchLayout)
            } else {
                Int.MIN_VALUE
            }
        }

    val toggleXCenterOnScreen: Int
        get() {
            return if (isLayoutInitialized) {
                ViewHelper.getViewXCenterOnScreen(binding.switchLayout)
            } else {
                Int.MIN_VALUE
            }
        }

    override fun getLayoutResource(): Int {
        return R.layout.component_switch
    }

    companion object {
        /**
         * The negated attribute matches the unchecked state, so index 0 is checked and index 1 is
         * unchecked.
         */
        private val checkedStateSets = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }
}
