package app.dordador.ui

import androidx.compose.runtime.Composable
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorStyle
import java.time.ZonedDateTime

@Composable
fun DordaDorPreviewTwo() {
    // Same grid as DordaDorPreviewOne: each style crossed with each size, using current time.
    DordaDorStyle.entries.forEach { style ->
        DordaDorSize.entries.forEach { size ->
            DordaDorComponent(ZonedDateTime.now(), style, size)
        }
    }
}
