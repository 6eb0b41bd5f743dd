package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.runtime.Composer
import com.syrino.android.ui.compose.compiled

/** The link's thumbnail, when it has one, in its compiled shape (composer, changed flags, defaults mask). */
@Suppress("UNUSED_PARAMETER")
fun Thumbnail(scope: EmbeddedLinkScope, url: String?, rounded: Boolean, composer: Composer, changed: Int, default: Int) =
    compiled(composer, changed) { url?.let { scope.Thumbnail(it) } }
