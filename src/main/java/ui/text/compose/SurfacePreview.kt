/*
 * Shows TypographyPreview on a white Surface, as a private composable with no parameters.
 */
package ui.text.compose

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun SurfacePreview() {
    Surface(color = Color.White) {
        TypographyPreview()
    }
}
