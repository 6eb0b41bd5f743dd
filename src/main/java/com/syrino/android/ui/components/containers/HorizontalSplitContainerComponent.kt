/*
 * Lays two child components out in a row, each inside its own FrameLayout of the split layout.
 * Children set before the layout is initialized are placed by onInitializeLayout, and
 * setRightComponent can also swap the right child afterwards. Populating this component renders
 * and populates both children. Rendering sets the row's vertical gravity and the left column's
 * width from model.columnWidth.
 */
package com.syrino.android.ui.components.containers

import com.syrino.android.extensions.dpToPx
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of two components side by side; vertical alignment 0 centres them. */
class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model) {
    @JvmField
    var leftComponent: BaseComponent<*, *>? = null

    @JvmField
    @get:JvmName("rightComponentField")
    var rightComponent: BaseComponent<*, *>? = null

    fun getRightComponent() = rightComponent
    private var verticalAlignment = 0

    override fun getLayoutResource(): Int = R.layout.component_split_container

    fun setVerticalAlignment(alignment: Int) = apply { verticalAlignment = alignment }

    fun setLeftComponent(component: BaseComponent<*, *>) = apply { leftComponent = component }

    /** Sets the right component, in place of any shown. */
    fun setRightComponent(component: BaseComponent<*, *>) = apply {
        rightComponent = component
        // Before the layout exists, only the field changes and onInitializeLayout places the
        // component later. Afterwards, the old view is removed before the new one is placed.
        if (isLayoutInitialized) {
            rootView.findViewById<FrameLayout>(R.id.right_container).removeAllViews()
            place(component, R.id.right_container)
        }
    }

    override fun onInitializeLayout(view: View) {
        place(leftComponent, R.id.left_container)
        place(rightComponent, R.id.right_container)
    }

    private fun place(component: BaseComponent<*, *>?, containerId: Int) {
        val container = rootView.findViewById<FrameLayout>(containerId)
        // A null component leaves its container empty.
        component ?: return
        val view = component.createView(LayoutInflater.from(viewContext), container)
        // Copies the child view's own layout size into FrameLayout params, adds the component's
        // margins and centres the child vertically in its container.
        container.addView(view, component.applyMargins(FrameLayout.LayoutParams(view.layoutParams)).apply { gravity = Gravity.CENTER_VERTICAL })
    }

    override fun onPopulateView() {
        leftComponent?.renderAndPopulate()
        rightComponent?.renderAndPopulate()
    }

    /**
     * Alignment 0 centres both columns vertically, and any other value aligns them to the top.
     */
    override fun onRenderLayout() {
        (rootView as LinearLayout).gravity = if (verticalAlignment == 0) Gravity.CENTER_VERTICAL else Gravity.TOP
        val left = rootView.findViewById<View>(R.id.left_container)
        left.layoutParams = (left.layoutParams as LinearLayout.LayoutParams).apply {
            // For a columnWidth of 2, the left column takes the remaining width by weight. A value
            // above 2 is a fixed width in dp, so 120 gives 120 dp converted to pixels. A value of
            // 0 or 1 wraps its content.
            when {
                model.columnWidth == 2 -> { width = 0; weight = 1f }
                model.columnWidth > 2 -> { width = left.dpToPx(model.columnWidth); weight = 0f }
                else -> { width = LinearLayout.LayoutParams.WRAP_CONTENT; weight = 0f }
            }
        }
    }
}
