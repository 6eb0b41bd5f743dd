/*
 * Shows an HTML message built from a string template and the name of the network being entered,
 * with one button that moves the active onboarding strategy forward. The create factory stores
 * both string resource ids in the fragment's arguments, and onSetupComponents reads them back by
 * the same keys.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** An onboarding flow's message about the network being entered, and its button that goes on. */
class ExternalAlertFragment : FullComponentFragment() {
    override fun onRender() {}

    override fun onSetupComponents() {
        // The network being entered wins; the current network is used only when none is set.
        val network = AppSession.intermediateNetwork ?: Network.current()
        // The template gets the network's name as its only format argument, so a template "Welcome
        // to %1$s" with the name "Chess Club" gives "Welcome to Chess Club".
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(getString(requireArguments().getInt(TEMPLATE), network.name))))
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(requireArguments().getInt(BUTTON)))
            .setOnClickListener { ExternalOnboarding.navigator.currentStrategy.goForward() })
    }

    companion object {
        /**
         * Bundle keys shared by create and onSetupComponents; they must match in both places.
         */
        private const val TEMPLATE = "template"
        private const val BUTTON = "button"

        /**
         * A fragment built without this factory has no arguments, and requireArguments then throws
         * during setup.
         */
        @JvmStatic
        fun create(@StringRes template: Int, @StringRes button: Int) = ExternalAlertFragment().apply { arguments = bundleOf(TEMPLATE to template, BUTTON to button) }
    }
}
