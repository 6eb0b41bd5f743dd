package com.syrino.android.ui.compose

import android.annotation.SuppressLint

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.MNText

/**
 * Shows the given [previewText] in place of [content] while in inspection mode in debug builds.
 */
@Composable
fun Previewable(
    previewText: MNString,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = Previewable(
    preview = {
        MNText(text = previewText,
               style = MNTheme.typography.h3.copy(color = MNTheme.colors.error),
               modifier = modifier.border(width = 1.dp,
                                          color = MNTheme.colors.error,
                                          shape = RoundedCornerShape(8.dp))
                   .padding(16.dp))
    },
    content = content
)

/**
 * In debug builds, shows [preview] while in inspection mode and [content] otherwise.
 * Outside debug builds, [content] is always shown.
 */
@Composable
fun Previewable(
    preview: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Outside debug builds the inspection check is never consulted, so content renders even in a
    // tooling preview.
    if (!Config.isDebug) {
        content()
    } else {
        // LocalInspectionMode is true only under Compose tooling such as Android Studio previews.
        // On a device it is false, so debug builds still show content there.
        if (LocalInspectionMode.current) preview()
        else content()
    }
}

@Preview
@Composable
private fun PreviewablePreview() {
    MNTheme {
        // The content lambda is empty, so in debug builds this preview shows only the bordered
        // placeholder text.
        Previewable(MNString.fromString("Preview")) {}
    }
}
