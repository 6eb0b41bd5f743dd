/*
 * Holds one space's drawer row data; unlike a collection, every field but isSelected is fixed, so
 * only selection changes redraw it. collectionId ties it to its collection, and the promoted and
 * autoJoined fields default to none and false.
 */
package com.syrino.android.features.drawer.components.collections

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.SelectableItemState
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.features.midetec.api.PromotedIndicatorState

class FlexSpaceItemState(
    val id: Long,
    val collectionId: Long,
    val name: MNString,
    val position: Int,
    val avatarUrl: String,
    val activityIndicatorState: ActivityIndicatorState?,
    val promotedIndicatorState: PromotedIndicatorState? = null,
    val autoJoined: Boolean = false,
    isSelected: Boolean,
) : SelectableItemState(isSelected)
