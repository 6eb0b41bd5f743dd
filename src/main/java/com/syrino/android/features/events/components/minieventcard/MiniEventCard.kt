/*
 * Shows an event as a row of the small outlined date tile and the bold title, centred vertically
 * with 8dp spacing and padding; the tile shows the time in whatever zone the ZonedDateTime
 * carries.
 */
package com.syrino.android.features.events.components.minieventcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorStyle
import com.syrino.android.ui.compose.compiled
import java.time.ZonedDateTime

/** An event in brief: its date block and its title. */
@Composable
fun MiniEventCard(title: String, time: ZonedDateTime) =
    Row(Modifier.padding(8.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
        DordaDorComponent(time, DordaDorStyle.Outlined, DordaDorSize.Small)
        Text(title, fontWeight = FontWeight.Bold)
    }

/**
 * The preview's date is two days from now, so its weekday and day number change with the day it is
 * rendered.
 */
fun MiniEventCardPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { MiniEventCard("Community meetup", ZonedDateTime.now().plusDays(2)) }
