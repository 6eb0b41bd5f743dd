/*
 * Shows a locked-content message titled with the space's name. The name and id travel in the
 * arguments set by newInstance.
 */
package com.syrino.android.features.course.screens

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Tells the member that a course's content is locked to them. */
class LockedContentFragment : FullComponentFragment() {
    /**
     * Looked up from the current network by the stored id on each access.
     */
    val space: FlexSpace get() = Network.current().flexSpace(requireArguments().getLong(SPACE_ID))

    override fun onRender() {}

    override fun onSetupComponents() {
        // Throws if the fragment was built without newInstance.
        setTitle(requireArguments().getString(SPACE_NAME)!!)
        // The string is HTML-encoded first, so its characters show literally rather than as
        // markup.
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(resolveString(R.string.content_locked)))))
    }

    companion object {
        private const val SPACE_NAME = "space_name"
        private const val SPACE_ID = "space_id"

        @JvmStatic
        fun newInstance(space: FlexSpace) = LockedContentFragment().apply { arguments = bundleOf(SPACE_NAME to space.name, SPACE_ID to space.id) }
    }
}
