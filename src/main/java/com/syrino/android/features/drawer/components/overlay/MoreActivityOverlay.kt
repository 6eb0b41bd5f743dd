/*
 * Builds a tappable pill whose content comes from MoreActivityContent and whose click the caller
 * supplies; the preview passes an empty handler. Modifiers apply in order: clickable comes before
 * background and padding, so the whole pill including its padding is the touch area, and the
 * padding sits inside the circular fill.
 */
package com.syrino.android.features.drawer.components.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lambdas.MoreActivityContent
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.compiled

/** The pill over the drawer that says more activity is further down; a tap goes there. */
@Composable
fun MoreActivityOverlay(onClick: () -> Unit) = Row(
    Modifier.clickable(onClick = onClick).background(MNTheme.colors.fill, CircleShape).padding(horizontal = 12.dp, vertical = 4.dp),
    content = MoreActivityContent
)

fun MoreActivityOverlayPreview(composer: Composer, changed: Int) = compiled(composer, changed) { MoreActivityOverlay {} }
