package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How large an embedded link's card and thumbnail are drawn. */
enum class EmbeddedLinkStyle(val thumbnailSize: Dp, val padding: Dp) {
    Default(72.dp, 12.dp),
    Small(48.dp, 8.dp),
}
