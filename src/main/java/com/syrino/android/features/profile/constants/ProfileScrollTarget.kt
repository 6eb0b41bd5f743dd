package com.syrino.android.features.profile.constants

/** Where a profile screen opens scrolled to. */
enum class ProfileScrollTarget {
    DEFAULT
}
