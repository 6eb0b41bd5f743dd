package com.syrino.android.data.constants

/** The colours of a title bar. */
enum class TitleColorStyle {
    DEFAULT_LIGHT,
}
