package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.ui.views.CustomTextView

/** The views of the Pro splash component: its text. */
class SplashFragmentBinding private constructor(private val rootView: CustomTextView) : ViewBinding {
    override fun getRoot(): CustomTextView = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = SplashFragmentBinding(view as CustomTextView)
    }
}
