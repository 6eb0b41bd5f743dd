package app.dordador.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.events.components.dordador.DordaDorStyle

// Outlines the tile with the style's border color; the style must define one.
@Composable
internal fun Modifier.dordaDorBorder(style: DordaDorStyle): Modifier =
    border(1.dp, style.borderColor!!(), RoundedCornerShape(MNTheme.radii.small))

// Fills the tile with the style's background color; the style must define one.
@Composable
internal fun Modifier.dordaDorBackground(style: DordaDorStyle): Modifier =
    background(style.backgroundColor!!(), RoundedCornerShape(MNTheme.radii.small))
