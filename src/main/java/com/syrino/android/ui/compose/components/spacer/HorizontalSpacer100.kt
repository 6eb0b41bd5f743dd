/*
 * Leaves an empty gap as wide as the theme's spacing100 token.
 */
package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

@Composable
fun HorizontalSpacer100() = Spacer(Modifier.width(MNTheme.spaces.spacing100))
