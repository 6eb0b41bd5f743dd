package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import ui.text.compose.ClearTextViewListeners
import ui.text.compose.CustomTextViewFactory
import ui.text.compose.ResetTextViewListeners
import ui.text.compose.TapGestureCoroutine
import ui.text.compose.TextViewBinder

/**
 * Shows the model's text in the style. HTML text is drawn by a CustomTextView, whose link taps go
 * to [onLinkClick] (by default the link opens); plain text is a Compose Text.
 */
@Composable
fun TextComponent(
    model: TextModel,
    style: MNTextStyle,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val style = model.fontWeight?.let(style::copyWithWeight) ?: style
    val model = model.copy(color = model.color.takeOrElse { model.fontColor }, maxLines = if (model.isMultiline) Int.MAX_VALUE else model.maxLines)
    if (model.html || model.isActionLink) {
        // The view has no Compose text to fall back on, so the colour is resolved as Text resolves it.
        val color = model.color.takeOrElse { style.style.color.takeOrElse { LocalContentColor.current } }
        val context = LocalContext.current
        val lineHeight = style.style.lineHeight.takeIf { it.isSp } ?: style.style.fontSize
        AndroidView(
            factory = CustomTextViewFactory,
            modifier = modifier,
            onReset = ResetTextViewListeners,
            onRelease = ClearTextViewListeners,
            update = TextViewBinder(
                html = get(model.text),
                color = color,
                // The view takes the spacing's raw value, so an unspecified one (NaN) would give the text no width.
                textStyle = if (style.style.letterSpacing.isUnspecified) style.style.copy(letterSpacing = 0.sp) else style.style,
                lineHeight = with(LocalDensity.current) { lineHeight.roundToPx() },
                mnTextStyle = style,
                model = model,
                colors = MNTheme.colors,
                onClick = onClick,
                onLongClick = onLongClick,
                onLinkClick = onLinkClick ?: { url -> AppUtil.launchBrowser(context, url) },
            ),
        )
    } else {
        Text(
            text = get(model.text),
            modifier = when {
                onLongClick != null -> modifier.pointerInput(onClick, onLongClick) { TapGestureCoroutine(onLongClick, onClick ?: {})(this) }
                onClick != null -> modifier.clickable(onClick = onClick)
                else -> modifier
            },
            color = model.color,
            maxLines = model.maxLines,
            overflow = model.overflow,
            style = style.style,
        )
    }
}
