package com.syrino.android.features.drawer.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.compiled

// The drawer's row parts, in the compiled shape their callers use (composer, changed flags, defaults mask).

/** A drawer row's 20dp icon slot. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun IconContainer(modifier: Modifier?, icon: Function2<Composer, Int, Any?>, composer: Composer, changed: Int, default: Int) =
    compiled(composer, changed) { Box(modifier ?: Modifier.size(20.dp)) { (icon as @Composable () -> Unit)() } }

/** A drawer row's label; [text] is a String or an MNString. */
@Suppress("UNUSED_PARAMETER")
fun DrawerText(text: Any, modifier: Modifier?, maxLines: Int?, weight: FontWeight?, color: MNColor, composer: Composer, changed: Int, default: Int) =
    compiled(composer, changed) { Text(if (text is MNString) get(text) else text.toString(), modifier ?: Modifier, color.get(), fontWeight = weight) }

/** A selected entry is drawn bold in the text colour, another in the secondary colour. */
fun getTextColorAndWeight(isSelected: Boolean, bold: Boolean): Pair<MNColor, FontWeight> =
    (if (isSelected) MNTheme.colors.textPrimary else MNTheme.colors.textSecondary).toMNColor() to
        if (isSelected || bold) FontWeight.Bold else FontWeight.Normal
