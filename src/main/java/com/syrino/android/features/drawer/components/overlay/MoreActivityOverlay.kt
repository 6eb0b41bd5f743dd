package com.syrino.android.features.drawer.components.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.compiled

/** The pill over the drawer that says more activity is further down; a tap goes there. */
@Composable
fun MoreActivityOverlay(onClick: () -> Unit) = Text(
    stringResource(R.string.more_activity),
    Modifier.clickable(onClick = onClick).background(MNTheme.colors.fillButtonTheme, CircleShape).padding(horizontal = 12.dp, vertical = 4.dp),
    MNTheme.colors.textOnButtonTheme
)

fun MoreActivityOverlayPreview(composer: Composer, changed: Int) = compiled(composer, changed) { MoreActivityOverlay {} }
