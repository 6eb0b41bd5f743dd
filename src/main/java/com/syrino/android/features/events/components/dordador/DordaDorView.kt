package com.syrino.android.features.events.components.dordador

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.features.search.models.SearchResultEventData
import java.time.Instant
import java.time.ZoneId

/** The date tile of an event, in a view. */
class DordaDorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Shows the event's start, in this device's time zone. */
    fun populateEventDateOnDeck(event: SearchResultEventData) {
        removeAllViews()
        addView(ComposeView(context).apply {
            setContent { DordaDorComponent(Instant.ofEpochSecond(event.eventStart).atZone(ZoneId.systemDefault()), DordaDorStyle.Outlined, DordaDorSize.Small) }
        })
    }
}
