/*
 * Draws a space's activity indicator in Compose. One of three indicator components is picked by
 * the kind of state. A preview shows all three in a row.
 */
package com.syrino.android.features.indicators.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.indicators.CoachmarkIndicator
import com.syrino.android.app.component.indicators.LiveActivityIndicator
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.ui.compose.compiled

/** What a space's activity indicator shows: live, a count of new items, or a dot. */
@Composable
fun ActivityIndicatorPill(state: ActivityIndicatorState) = when (state) {
    // Live and Generic are single objects matched by equality; only Count carries data, the text
    // to show.
    ActivityIndicatorState.Live -> LiveActivityIndicator()
    is ActivityIndicatorState.Count -> NumberActivityIndicator(get(state.count))
    ActivityIndicatorState.Generic -> CoachmarkIndicator()
}

/**
 * A preview that takes the composer and change mask directly, wrapped by compiled. It shows Live,
 * a count of "12" and Generic, 8 dp apart.
 */
fun ActivityIndicatorPillPreview(composer: Composer, changed: Int) = compiled(composer, changed) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(ActivityIndicatorState.Live, ActivityIndicatorState.Count(MNString.fromString("12")), ActivityIndicatorState.Generic).forEach { ActivityIndicatorPill(it) }
    }
}
