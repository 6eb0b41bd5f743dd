package com.syrino.android.features.onboarding.external.screens

/** The categories a new member picks from to describe themselves, and the one picked. */
class ExternalNetworkCategoryFragmentModel(val categories: List<String>) {
    var pickedCategory: String? = null
}
