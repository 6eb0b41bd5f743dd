package com.syrino.android.databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** The views of compose_view_layout.xml: the layout is the ComposeView itself. */
class ComposeViewLayoutBinding private constructor(@JvmField val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComposeViewLayoutBinding(view as ComposeView)
    }
}
