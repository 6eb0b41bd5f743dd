/*
 * Stores the height as an MNDimen that either setter replaces. setHeight takes pixels and
 * setHeightRes takes a dimension resource id. The height starts at zero pixels.
 */
package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A shadow strip's height. */
class ShadowModel : BaseComponentModel<ShadowModel>() {
    var height: MNDimen = MNDimen.fromPixels(0)
        private set

    fun setHeight(@Dimension height: Int) = apply { this.height = MNDimen.fromPixels(height) }

    fun setHeightRes(@DimenRes height: Int) = apply { this.height = MNDimen.fromDimensionRes(height) }
}
