/*
 * Expiry popup that gets the space's name through fragment arguments, which Android keeps when the
 * fragment is recreated. It must be built with create, because onSetupComponents requires that
 * argument.
 */
package com.syrino.android.features.payments.screens

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Tells the user that their subscription to the space has expired. */
class ExpiredSubscriptionPopup : FullComponentFragment() {
    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.subscription_expired)
        // The formatted text is HTML-escaped before being set as HTML, so any markup in the name
        // shows as plain text.
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(
            getString(R.string.subscription_expired_template, requireArguments().getString(NAME)!!)))))
    }

    companion object {
        private const val NAME = "space_name"

        @JvmStatic
        fun create(space: FlexSpace) = ExpiredSubscriptionPopup().apply { arguments = bundleOf(NAME to space.name) }
    }
}
