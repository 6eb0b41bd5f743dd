package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The views of a check box component, which it builds in code. */
class ComponentCheckboxBinding private constructor(
    private val rootView: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCheckboxBinding(
            view as LinearLayout,
        )
    }
}
