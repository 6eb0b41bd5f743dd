package com.syrino.android.app.analytics

/** The screens whose views are counted. */
enum class ViewScreenEvent {
    BILLING_YOUR_PURCHASES_LAYOUT,
    PAID_SCREENING_QUESTIONS,
    PAID_SCREENING_QUESTIONS_WITH_APPROVAL,
    PRIVATE_SCREENING_QUESTIONS,
}
