package com.syrino.android.app.analytics

/** The screens whose views are counted. */
enum class ViewScreenEvent {
    BILLING_YOUR_PURCHASES_LAYOUT,
}
