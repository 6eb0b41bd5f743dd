/*
 * Draws an MNString as Material Text in the style given, resolving the string with get during
 * composition.
 */
package com.syrino.android.ui.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get

@Composable
fun MNText(text: MNString, style: TextStyle, modifier: Modifier = Modifier) =
    Text(text = get(text), modifier = modifier, style = style)
