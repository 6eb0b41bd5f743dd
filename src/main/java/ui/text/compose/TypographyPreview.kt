/*
 * Reads NewMNTypography's declared fields by reflection inside a vertically scrolling Column. For
 * each MNTextStyle field it emits a spacer and two TextComponents built from one TextModel.
 */
package ui.text.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

// Renders every MNTextStyle declared on NewMNTypography, once as plain text and once as HTML.
@Composable
internal fun TypographyPreview() {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        NewMNTypography::class.java.declaredFields
            .filter { it.type == MNTextStyle::class.java }
            .forEach {
                // Fields may be private, so access is opened before get reads the value.
                it.isAccessible = true
                val text = TextModel(
                    MNString.fromString("${it.name} <a href=\"#\">Link</a>")
                )
                // Each field's value is read from a newly constructed NewMNTypography instance.
                val style = it.get(NewMNTypography()) as MNTextStyle

                Spacer(Modifier.height(12.dp + 4.dp))
                TextComponent(text, style)

                // This uses the same style, but with a copy whose text gains a " (HTML)" suffix
                // and whose html flag is true, so the two rows differ only in those.
                TextComponent(
                    text.copy(text = text.text.plus(" (HTML)"), html = true),
                    style
                )
            }
    }
}
