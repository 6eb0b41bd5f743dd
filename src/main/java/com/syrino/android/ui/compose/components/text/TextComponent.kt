package com.syrino.android.ui.compose.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.extensions.get

@Composable
fun TextComponent(model: TextModel, style: MNTextStyle, modifier: Modifier = Modifier) {
    Text(
        text = get(model.text),
        modifier = modifier,
        color = model.color,
        maxLines = model.maxLines,
        overflow = model.overflow,
        style = style.style,
    )
}
