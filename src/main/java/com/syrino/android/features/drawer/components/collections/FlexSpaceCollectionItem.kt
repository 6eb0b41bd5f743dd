/*
 * Draws a collection as a bold, clickable name and, while the state's isExpanded is true, its
 * spaces' names beneath it, plus a preview built from two sample spaces. Because isExpanded is
 * Compose state, the toggle in the click handler recomposes the column.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.compiled

/** A collection's drawer row; a tap on it shows or hides its spaces. */
@Composable
fun FlexSpaceCollectionItem(state: FlexSpaceCollectionState) = Column {
    Text(get(state.name), Modifier.clickable { state.isExpanded = !state.isExpanded }, fontWeight = FontWeight.Bold)
    // With isExpanded false the space rows are not composed at all; each shown name is indented
    // 16dp.
    if (state.isExpanded) state.mideTec.forEach { Text(get(it.name), Modifier.padding(start = 16.dp)) }
}

fun FlexSpaceCollectionItemPreview(composer: Composer, changed: Int) = compiled(composer, changed) {
    val space = { id: Long, name: String -> FlexSpaceItemState(id, 1, MNString.fromString(name), 0, "", null, isSelected = false) }
    // The constructor always starts isExpanded false, so apply sets it true for the preview to
    // show both spaces.
    FlexSpaceCollectionItem(FlexSpaceCollectionState(1, 0, MNString.fromString("Courses"), false,
        listOf(space(2, "Getting started"), space(3, "Advanced")), null, null, true).apply { isExpanded = true })
}
