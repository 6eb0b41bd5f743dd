/*
 * Renders the component once for every style and size pair, each stamped with the current time.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorStyle
import java.time.ZonedDateTime

@Composable
fun DordaDorPreviewOne() {
    // Styles form the outer loop, so every size of one style is emitted before the next style.
    DordaDorStyle.entries.forEach { style ->
        DordaDorSize.entries.forEach { size ->
            DordaDorComponent(ZonedDateTime.now(), style, size)
        }
    }
}
