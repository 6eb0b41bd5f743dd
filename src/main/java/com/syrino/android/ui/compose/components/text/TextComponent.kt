package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.extensions.get

@Composable
fun TextComponent(
    model: TextModel,
    style: MNTextStyle,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    Text(
        text = get(model.text),
        modifier = if (onClick == null) modifier else modifier.clickable(onClick = onClick),
        color = model.color,
        maxLines = model.maxLines,
        overflow = model.overflow,
        style = style.style,
    )
}
