/*
 * Orders FlexSpaceTinyData items by ascending position, delegating the comparison to
 * compareValues.
 */
package com.syrino.android.features.midetec

import com.syrino.android.features.midetec.data.FlexSpaceTinyData

class FlexSpacePositionComparator : Comparator<FlexSpaceTinyData> {
    override fun compare(a: FlexSpaceTinyData, b: FlexSpaceTinyData) =
        compareValues(a.position, b.position)
}
