/*
 * Shows a placeholder row with a debug message and, when allowed, a dismiss icon that removes the
 * component. onRenderLayout sets its visibility from Config.isDebug, so it is visible only in
 * debug configurations. create builds one from a plain string message.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class UnimplementedComponent(model: UnimplementedModel) : BaseComponent<UnimplementedComponent, UnimplementedModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentUnimplementedBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        // Dismissing removes this component itself, not just hides it.
        binding.dismissIcon.setOnClickListener {
            remove()
        }
    }

    override fun onPopulateView() {
        // With allowDismiss false the icon is hidden, so the row cannot be removed by the user.
        binding.dismissIcon.visible(model.allowDismiss)
        binding.debugMessage.setText(model.message)
    }

    override fun onRenderLayout() {
        // The flag is recomputed on every render, so any visibility set elsewhere is overwritten
        // here.
        model.setVisibilityFlag(
            if (Config.isDebug) {
                View.VISIBLE
            } else {
                View.GONE
            },
            false
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_unimplemented
    }

    companion object {
        /**
         * With the defaults, the message is empty and dismissing is allowed.
         */
        fun create(message: String = "", allowDismiss: Boolean = true): UnimplementedComponent {
            return UnimplementedComponent(
                UnimplementedModel().apply {
                    this.message = MNString.fromString(message)
                    this.allowDismiss = allowDismiss
                }
            )
        }
    }
}
