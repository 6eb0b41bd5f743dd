package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.SpacePage

/** A space with its features, whose screens are the space's tabs; a space may have one event page and one space page. */
interface Space : OwnableSpace, ThemeContext {
    val features: List<Feature>

    val eventPageFeature: Feature get() = features.firstOrNull { it is EventPage } ?: EventPage.EMPTY

    val spacePageFeature: Feature get() = features.firstOrNull { it is SpacePage } ?: SpacePage.EMPTY
}
