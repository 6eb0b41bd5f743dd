/*
 * Shows the model's progress twice: as the progress bar's value and as text from
 * checklist_progress_template. Both go through a view binding built from the inflated view, and
 * nothing is wired at layout time.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The welcome checklist's progress bar, with the part done. */
class WelcomeProgressComponent(model: WelcomeProgressModel) : BaseComponent<WelcomeProgressComponent, WelcomeProgressModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentWelcomeProgressBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_welcome_progress

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // Both values are read on each populate, so a changed progress shows only after the view
        // is populated again.
        binding.progressBar.progress = model.progress
        binding.progressText.text = viewContext.getString(R.string.checklist_progress_template, model.progress)
    }

    override fun onRenderLayout() {}
}
