/*
 * Builds a check box with a tooltip icon beside it in code, and keeps both in step with a
 * CheckBoxModel. onPopulateView copies the text, checked state and icon into the views.
 * onRenderLayout applies colours, the radio style and the icon size. A tap on the box goes back
 * through model.check, which tells the model's listener.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.dpToPx
import android.content.res.ColorStateList
import app.ui.actions2.ClickActionListener
import com.syrino.android.app.models.spaces.api.Network
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A check box with its text and a tooltip icon. */
class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model) {
    val checkBoxModel: CheckBoxModel get() = model
    /**
     * Child 0 is the box and child 1 the tooltip, because onCreateRootView adds them in that
     * order; swapping the addView calls would break both getters.
     */
    private val box get() = (rootView as ViewGroup).getChildAt(0) as CheckBox
    private val tooltip get() = (rootView as ViewGroup).getChildAt(1) as ImageView

    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        addView(CheckBox(context))
        addView(ImageView(context))
    }

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        // The guard stops onPopulateView's own assignment of box.isChecked from calling
        // model.check again, since that assignment always equals the model's state.
        box.setOnCheckedChangeListener { _, checked -> if (checked != model.isChecked) model.check(checked) }
        tooltip.setOnClickListener(ClickActionListener(this, 27))
    }

    override fun onPopulateView() {
        box.text = model.text.get(viewContext)
        box.isChecked = model.isChecked
        tooltip.setImageResource(model.tooltipResId)
    }

    override fun onRenderLayout() {
        box.setTextColor(viewContext.getColor(model.textColorStyle.colorRes))
        // DEFAULT yields null, so the box keeps its current button tint; SPACE and NETWORK each
        // give a colour resolved against the view context.
        when (model.colorStyle) {
            CheckBoxModel.ColorStyle.SPACE -> themeContext.linkColor
            CheckBoxModel.ColorStyle.NETWORK -> Network.current().linkColor
            else -> null
        }?.let { box.buttonTintList = ColorStateList.valueOf(it.get(viewContext)) }
        // A style of 1 swaps in the platform radio drawable; any other value leaves the button
        // drawable as it is.
        if (model.style == 1) box.setButtonDrawable(android.R.drawable.btn_radio)
        model.tooltipColor?.let { tooltip.imageTintList = ColorStateList.valueOf(it.get(viewContext)) }
        // The same pixel count sets both sides, so the icon is square; the default tooltipSize of
        // 24 gives a 24dp by 24dp icon.
        val size = tooltip.dpToPx(model.tooltipSize)
        tooltip.layoutParams = LinearLayout.LayoutParams(size, size)
    }
}
