package com.syrino.android.app.models.spaces

/** Features that a network, collection or space has switched on; the server names them as here. */
enum class FeatureFlag {
    CHAT,
    FEED,
    EVENTS,
    COURSE_CONTENT,
    SYSTEM_COLLECTION,
    AUTOJOIN_SPACE,
    PROMOTED_SPACE,
    DARK_MODE_BRAND_ASSETS,
    NATIVE_VIDEOS_IN_COMMENTS,
    SEGMENTS,
    LOCATION,
    ABOUT_ME_ASSISTANT,
    AMBASSADOR,
    MEMBER_PROFILE_SIMILARITIES,
}
