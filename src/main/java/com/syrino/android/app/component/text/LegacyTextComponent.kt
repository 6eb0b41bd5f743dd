/*
 * Draws Compose text from an MNString, resolved through get, in the given style. A null weight
 * keeps the style's weight. A null MNColor becomes Color.Unspecified, so the style's colour
 * applies.
 */
package com.syrino.android.app.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get

@Composable
fun LegacyTextComponent(
    text: MNString,
    textStyle: TextStyle,
    fontWeight: FontWeight? = null,
    color: MNColor? = null,
    modifier: Modifier = Modifier,
) {
    Text(
        text = get(text),
        modifier = modifier,
        style = textStyle,
        fontWeight = fontWeight,
        color = color?.get() ?: Color.Unspecified,
    )
}
