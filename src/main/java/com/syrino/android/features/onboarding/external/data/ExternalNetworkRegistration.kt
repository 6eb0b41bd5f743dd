/*
 * Mutable name and category list gathered for a network to create.
 */
package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.models.SelectableCategory

class ExternalNetworkRegistration {
    var name: String = ""
    val categories = ArrayList<SelectableCategory>()
}
