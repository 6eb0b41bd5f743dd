package com.syrino.android.app.models.images

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication

/** Where an image comes from: a drawable resource or a URL. */
sealed class ImageSource {
    abstract val contentDescription: MNString

    // A blank description sets no spoken label.
    fun contentDescription(receiver: SemanticsPropertyReceiver) {
        val text = contentDescription.get(MBApplication.getContext())
        if (text.isNotBlank()) receiver.contentDescription = text
    }
}
