package com.syrino.android.features.course.screens

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/** A space's course: its lessons in order. */
class TableOfContentsFragment : BaseFeedFragment() {
    override val query by lazy { SpaceFeedQuery("lessons", requireArguments().getLong(SPACE_ID)) }
    override val titleRes = R.string.lessons
    override val emptyRes = R.string.lessons_empty

    /** What the body shows when the lessons could not load: that there are none to show. */
    fun createBodyComponent() = TextComponent(TextModel().setTextAsHtml(getString(emptyRes)))

    /** The course's contents have been shown. */
    var isLoaded = false
    val space: FlexSpace get() = Network.current().flexSpace(requireArguments().getLong(SPACE_ID))

    /** The course's heading: its space's name. */
    fun buildContentComponent() = TextComponent(TextModel().setTextAsHtml("<b>${TextUtils.htmlEncode(space.name)}</b>"))

    /** Loads the lessons again from the first when reload. */
    fun refreshContent(reload: Boolean) {
        if (reload) onCollectionStale()
    }

    companion object {
        private const val SPACE_ID = "space_id"

        @JvmStatic
        fun createForSpace(space: OwnableSpace) = TableOfContentsFragment().apply { arguments = bundleOf(SPACE_ID to space.id) }
    }
}
