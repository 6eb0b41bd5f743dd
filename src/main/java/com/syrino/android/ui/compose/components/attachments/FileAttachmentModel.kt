package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Immutable
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString

/** A file attachment: its name, the line under it and the colour of its file mark. */
@Immutable
data class FileAttachmentModel(
    val name: MNString,
    val description: MNString,
    val color: MNColor,
)
