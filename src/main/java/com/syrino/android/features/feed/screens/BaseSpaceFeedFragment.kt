package com.syrino.android.features.feed.screens

import com.syrino.android.ui.components.headers.TitleComponent

/** A space's feed, under the title bar that setTitle shows. */
abstract class BaseSpaceFeedFragment : BaseFeedFragment() {
    val titleComponent: TitleComponent get() = shownTitleComponent!!
}
