package com.syrino.android.app.models.spaces

/** Features that a network switches on while the app moves to them; the server names them as here. */
enum class TransitionalFeatureFlag {
    ANDROID_CHAT_COMPOSE_MIGRATION,
    AVATAR_STACK,
}
