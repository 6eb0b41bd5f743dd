/*
 * Draws small status marks in theme colours. One mark is an 8 dp circle in the icon colour. The
 * live mark and the number mark both go through the private Pill, in the error colour and the icon
 * colour. The preview functions run each mark through compiled with the caller's composer and
 * change flags.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.compiled

/** A dot that points at something new. */
@Composable
fun CoachmarkIndicator() = Box(Modifier.size(8.dp).background(MNTheme.colors.iconTheme, CircleShape))

/** A pill that says a space is live. */
@Composable
fun LiveActivityIndicator() = Pill(stringResource(R.string.live), MNTheme.colors.error)

/** A pill with the number of new items. */
@Composable
fun NumberActivityIndicator(count: String) = Pill(count, MNTheme.colors.iconTheme)

/**
 * Draws bold text in the on-button text colour on a circle-shaped background. The background comes
 * before the padding in the modifier chain, so the colour fills the 6 dp side insets as well as
 * the text.
 */
@Composable
private fun Pill(text: String, color: Color) = Text(
    text, Modifier.background(color, CircleShape).padding(horizontal = 6.dp), MNTheme.colors.textOnButtonTheme, fontWeight = FontWeight.Bold
)

fun CoachmarkIndicatorPreview(composer: Composer, changed: Int) = compiled(composer, changed) { CoachmarkIndicator() }

fun LiveActivityIndicatorPreview(composer: Composer, changed: Int) = compiled(composer, changed) { LiveActivityIndicator() }

/**
 * The count is taken as a string, so the caller formats it; this preview passes "3".
 */
fun NumberActivityIndicatorPreview(composer: Composer, changed: Int) = compiled(composer, changed) { NumberActivityIndicator("3") }
