/*
 * Draws each badge name as a small text chip, all in one row, 4dp apart.
 */
package com.syrino.android.features.badges.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.compiled

/** A member's badges in a row. */
@Composable
fun BadgeList(badges: List<String>) = Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
    // Each chip is the name on the theme's secondary fill with small rounded corners, padded 6dp
    // on the sides; badges keep list order, and an empty list draws an empty row.
    badges.forEach { Text(it, Modifier.background(MNTheme.colors.fillSecondary, RoundedCornerShape(MNTheme.radii.small)).padding(horizontal = 6.dp)) }
}

fun BadgeListComponentPreview(composer: Composer, changed: Int) = compiled(composer, changed) { BadgeList(listOf("Host", "Moderator")) }
