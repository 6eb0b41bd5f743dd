package com.syrino.android.features.content.shared.data

import android.util.Patterns
import com.syrino.android.features.content.composer.component.ComposerComponent

/** A post being written: its text, attached images and files, and the link found in its text. */
class DraftPost : BaseDraft() {
    var content = ""
        private set
    val images = mutableListOf<String>()
    val files = mutableListOf<String>()
    var link: String? = null
        private set
    private var pendingLink: String? = null

    val hasAnyImage get() = images.isNotEmpty()
    val hasAnyFile get() = files.isNotEmpty()
    val hasPendingLink get() = pendingLink != null

    /** Takes the text; a link in it other than the one already resolved waits to be resolved. */
    fun updateContent(text: String) {
        content = text
        val found = Patterns.WEB_URL.matcher(text).takeIf { it.find() }?.group()
        pendingLink = found?.takeIf { it != link }
    }

    /** Makes the pending link the draft's link, then tells the callback once the composer's current step is done. */
    fun resolveLink(component: ComposerComponent, onResolved: (String) -> Unit) {
        val resolved = pendingLink ?: return
        link = resolved
        pendingLink = null
        component.rootView.post { onResolved(resolved) }
    }
}
