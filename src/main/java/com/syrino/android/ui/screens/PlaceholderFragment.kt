package com.syrino.android.ui.screens

import androidx.lifecycle.lifecycleScope
import app.midetec.internal.FlexSpaceLoader
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/** Stands in for a screen while what it shows loads, with the loader that loads it, if any. */
class PlaceholderFragment : FullComponentFragment() {
    private var loader: FlexSpaceLoader? = null

    override fun onRender() {}

    override fun onSetupComponents() {
        addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())
        loader?.let { lifecycleScope.launch { it.load(this@PlaceholderFragment) } }
    }

    companion object {
        @JvmStatic
        fun createWithSpinner(loader: FlexSpaceLoader) = PlaceholderFragment().also { it.loader = loader }
    }
}
