/*
 * Draws the theme's tokens as labelled samples for previews. Each entry point builds a list of
 * names and values from MNTheme or StaticColors. It passes that list to Swatches inside compiled,
 * along with the composer and change flags it was given. Swatches then picks each sample by the
 * value's runtime type.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.compiled

// The theme's values laid out, each beside its name.

@Composable
private fun Swatches(entries: List<Pair<String, Any>>) = Column {
    entries.forEach { (name, value) ->
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A Color fills a 24 dp square, and a Shape outlines a 48 dp square in the border
            // colour. Anything else is cast to Dp, which fails for other types, and is drawn as a
            // bar that wide and 8 dp tall.
            when (value) {
                is Color -> Box(Modifier.size(24.dp).background(value))
                is Shape -> Box(Modifier.size(48.dp).border(1.dp, MNTheme.colors.border, value))
                else -> Spacer(Modifier.size(value as Dp, 8.dp).background(MNTheme.colors.iconTheme))
            }
            Text(name)
        }
    }
}

/**
 * Lists six of the palette's roles; a role is previewed only if it is named here.
 */
fun SemanticColorsPreview(composer: Composer, changed: Int) = compiled(composer, changed) {
    with(MNTheme.colors) {
        Swatches(listOf("textPrimary" to textPrimary, "textSecondary" to textSecondary, "fillSecondary" to fillSecondary,
            "fillButtonTheme" to fillButtonTheme, "error" to error, "border" to border))
    }
}

fun StaticColorsPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { Swatches(listOf("grey4" to StaticColors.grey4, "grey6" to StaticColors.grey6)) }

/**
 * Each radius becomes a RoundedCornerShape, so Swatches takes its Shape branch.
 */
fun RoundedCornerShapes(composer: Composer, changed: Int) = compiled(composer, changed) {
    Swatches(listOf("small" to RoundedCornerShape(MNTheme.radii.small), "medium" to RoundedCornerShape(MNTheme.radii.medium)))
}

/**
 * Spacings are Dp and fall to the last branch of Swatches: spacing300 draws a bar 24 dp wide.
 */
fun Preview(composer: Composer, changed: Int) = compiled(composer, changed) {
    with(MNTheme.spaces) {
        Swatches(listOf("spacing050" to spacing050, "spacing100" to spacing100, "spacing150" to spacing150, "spacing200" to spacing200, "spacing300" to spacing300))
    }
}
