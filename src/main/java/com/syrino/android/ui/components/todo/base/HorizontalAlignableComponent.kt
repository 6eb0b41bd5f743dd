package com.syrino.android.ui.components.todo.base

import com.syrino.android.data.constants.HorizontalAlignmentStyle

/** A component whose content can line up at the start, centre or end. */
interface HorizontalAlignableComponent<C> {
    fun setHorizontalAlignment(@HorizontalAlignmentStyle horizontalAlignment: Int): C
}
