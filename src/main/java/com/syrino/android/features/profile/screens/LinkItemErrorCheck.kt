package com.syrino.android.features.profile.screens

import android.util.Patterns
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment.Companion.link
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import kotlin.jvm.internal.Ref

/** Sets hasError when a link row that is not empty has no valid web address, and shows the error on its address field. */
class LinkItemErrorCheck(val hasError: Ref.BooleanRef, val kind: Int) : MNConsumer<HorizontalSplitContainerComponent> {
    override fun acceptThrows(row: HorizontalSplitContainerComponent) {
        val (name, url) = row.link
        if ((name.model.inputText.isNotBlank() || url.model.inputText.isNotBlank()) && !Patterns.WEB_URL.matcher(url.model.inputText).matches()) {
            url.getInputEditText().error = url.viewContext.getString(R.string.error_invalid_link)
            hasError.element = true
        }
    }
}
