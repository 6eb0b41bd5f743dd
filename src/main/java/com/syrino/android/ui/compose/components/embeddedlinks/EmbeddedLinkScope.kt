package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.runtime.Composable

/** What an embedded link's content and thumbnail are drawn with. */
interface EmbeddedLinkScope {
    val style: EmbeddedLinkStyle

    @Composable
    fun Thumbnail(url: String)
}
