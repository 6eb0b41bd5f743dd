/*
 * Holds what a collection's embedded link shows: its avatars' URLs and its title.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.collection

import androidx.compose.runtime.Immutable
import com.syrino.android.app.models.strings.MNString

/**
 * Tells Compose that instances never change once made.
 */
@Immutable
data class CollectionEmbeddedLinkModel(
    val avatarUrls: List<String>,
    val title: MNString,
)
