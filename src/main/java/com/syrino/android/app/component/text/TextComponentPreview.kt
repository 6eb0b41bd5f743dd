/*
 * Previews TextComponent with a fixed welcome string wrapped in a TextModel, in the theme's
 * titleMedium style, drawn through compiled with the caller's composer and change flags.
 */
package com.syrino.android.app.component.text

import androidx.compose.runtime.Composer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.compiled
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

fun TextComponentPreview(composer: Composer, changed: Int) = compiled(composer, changed) {
    TextComponent(TextModel(MNString.fromString("Welcome to the network")), MNTheme.newTypography.titleMedium)
}
