/*
 * Stacks a badge's name above its description in a column padded 16dp on every side.
 */
package com.syrino.android.features.badges.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.compiled

/** A badge's name and what it is given for. */
@Composable
fun BadgeDetailPopup(name: String, description: String) = Column(Modifier.padding(16.dp)) {
    // Only the name is bold; the description uses the default text style.
    Text(name, fontWeight = FontWeight.Bold)
    Text(description)
}

/**
 * Renders the popup with sample text through compiled, passing on the composer and changed values
 * it is given.
 */
fun BadgeDetailPopupPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { BadgeDetailPopup("Host", "Hosts run the network.") }
