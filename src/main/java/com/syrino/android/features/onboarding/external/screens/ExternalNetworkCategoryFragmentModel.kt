package com.syrino.android.features.onboarding.external.screens

/** The categories to pick from, and the one picked. */
class ExternalNetworkCategoryFragmentModel(val categories: List<String>) {
    var pickedCategory: String? = null
}
