/*
 * Renders one padded line of text naming the current network's segments, resolved through the
 * composition's context each time it composes.
 */
package com.syrino.android.features.search.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.spaces.api.Network

/** A segment result's row: the network's name for its segments. */
@Composable
fun SearchResultSegmentContent() {
    Text(Network.current().segmentSiloName.get(LocalContext.current), Modifier.padding(16.dp))
}
