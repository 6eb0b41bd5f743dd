package com.syrino.android.app.analytics

enum class ObjectType {
    MEMBER_FUNNEL,
    POPUP,
    BUNDLE,
    USER,
    BUTTON,
}
