package com.syrino.android.features.welcomechecklist.models.data

/** What a checklist item points at, as the server names it. */
enum class ItemType(val type: String) {
    POST("post"),
    SPACE("space"),
    ONBOARDING_POINTER("onboarding_pointer"),
    CUSTOM_ONBOARDING_POINTER("custom_onboarding_pointer"),
}
