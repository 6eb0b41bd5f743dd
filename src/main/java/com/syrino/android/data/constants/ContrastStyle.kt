package com.syrino.android.data.constants

/** Which background a component sits on: the default one, a dark one, or a light one. */
enum class ContrastStyle {
    DEFAULT,
    DARK,
    LIGHT,
}
