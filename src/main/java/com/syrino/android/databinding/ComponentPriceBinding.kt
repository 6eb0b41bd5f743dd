/*
 * Binding for component_price, whose root is a single CustomTextView. inflate builds the layout
 * and hands the result to bind, which casts it to CustomTextView.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_price.xml. */
class ComponentPriceBinding private constructor(
    private val rootView: CustomTextView,
) : ViewBinding {
    override fun getRoot(): CustomTextView = rootView

    companion object {
        /**
         * When attachToParent is true and parent is non-null, inflate returns parent, and that is
         * what bind then casts.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_price, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentPriceBinding(
            view as CustomTextView,
        )
    }
}
