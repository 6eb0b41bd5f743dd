package com.syrino.android.ui.compose.components.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString

/** A text to show; with [html] it is read as HTML, and its links are tappable. */
data class TextModel(
    val text: MNString,
    val color: Color = Color.Unspecified,
    val maxLines: Int = Int.MAX_VALUE,
    val overflow: TextOverflow = TextOverflow.Clip,
    val html: Boolean = false,
    val hasShadow: Boolean = false,
    val isStrikeThrough: Boolean = false,
    val useThemeForLinks: Boolean = true,
    /** The colour where [color] is not given. */
    val fontColor: Color = Color.Unspecified,
    val fontWeight: FontWeight? = null,
    /** Whether the text wraps onto as many lines as it needs, whatever [maxLines] says. */
    val isMultiline: Boolean = false,
    /** Whether the text is read as HTML whose links are tappable, as with [html]. */
    val isActionLink: Boolean = false,
)
