/*
 * Per-size minimum card width and corner radius for image attachments, in dp.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ImageAttachmentSize(val minWidth: Dp, val cornerRadius: Dp) {
    Small(96.dp, 4.dp),
    Medium(160.dp, 8.dp),
}
