package com.syrino.android.features.course.components

import com.syrino.android.app.models.spaces.api.FlexSpace

/** What a course's table of contents follows: its space, and the link of the lesson to go on with. */
class TableOfContentsDriver(val space: FlexSpace, val model: Model) {
    class Model(var currentPostLink: String)
}
