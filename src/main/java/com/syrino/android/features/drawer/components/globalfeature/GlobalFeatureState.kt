/*
 * A global feature's name, id and drawable resource for its drawer row, with selection state
 * inherited.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.annotation.DrawableRes
import com.syrino.android.features.drawer.components.SelectableItemState

class GlobalFeatureState(
    val name: String,
    val id: Long,
    @DrawableRes val drawable: Int,
    isSelected: Boolean,
) : SelectableItemState(isSelected)
