package com.syrino.android.features.chat.compose.models

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString

/** A labelled line between messages, such as "Unread"; the alignment places the label. */
data class ChatLineSeparatorModel(
    val text: MNString,
    val textColorOverride: Color? = null,
    val lineColorOverride: Color? = null,
    val textAlignment: Alignment.Horizontal,
)
