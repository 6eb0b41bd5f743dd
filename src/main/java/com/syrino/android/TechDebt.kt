package com.syrino.android

import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication

/** Reaches for the application where code has no context of its own. */
object TechDebt {
    @JvmStatic
    fun resolveString(@StringRes resId: Int): String = MBApplication.getContext().getString(resId)
}
