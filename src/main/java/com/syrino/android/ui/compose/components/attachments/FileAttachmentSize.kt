/*
 * Sizes for a file attachment: minimum card width, corner radius and file mark side, all in dp.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class FileAttachmentSize(val minWidth: Dp, val cornerRadius: Dp, val iconSize: Dp) {
    Small(160.dp, 4.dp, 32.dp),
    Medium(200.dp, 8.dp, 40.dp),
}
