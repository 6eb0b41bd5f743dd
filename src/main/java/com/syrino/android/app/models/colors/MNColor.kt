package com.syrino.android.app.models.colors

import androidx.annotation.ColorRes
import com.syrino.android.R

/** A colour of the app's palette, given as its colour resource. */
class MNColor(@ColorRes val colorRes: Int) {
    companion object {
        @JvmField
        val grey_1 = MNColor(R.color.grey_1)

        @JvmField
        val semantic_placeholder = MNColor(R.color.semantic_placeholder)
    }
}
