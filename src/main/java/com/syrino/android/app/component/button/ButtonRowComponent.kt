/*
 * Draws a Compose row of buttons, plus two previews of it. The row only reports the tapped index
 * and keeps no selection itself. The caller holds the selection, as the selectable preview does by
 * writing the index into remembered state, which redraws the row with the new colour.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.compiled

/** Buttons side by side; a tap gives the button's index. The [selected] one is drawn in the theme's colour. */
@Composable
fun ButtonRowComponent(labels: List<String>, selected: Int? = null, onClick: (Int) -> Unit) =
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A null or out-of-range selected matches no index, so every button gets the secondary
        // fill.
        labels.forEachIndexed { i, label ->
            val color = if (i == selected) MNTheme.colors.fillButtonTheme else MNTheme.colors.fillSecondary
            Button({ onClick(i) }, colors = ButtonDefaults.buttonColors(color)) { Text(label) }
        }
    }

fun ButtonRowComponentPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { ButtonRowComponent(listOf("Cancel", "Save")) {} }

fun SelectableButtonRowComponentPreview(composer: Composer, changed: Int) = compiled(composer, changed) {
    // Starts at 0, so "Posts" is drawn selected first.
    val selected = remember { mutableIntStateOf(0) }
    ButtonRowComponent(listOf("Posts", "Events", "Members"), selected.intValue) { selected.intValue = it }
}
