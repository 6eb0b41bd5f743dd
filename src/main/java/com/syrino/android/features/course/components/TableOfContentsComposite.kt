package com.syrino.android.features.course.components

import com.syrino.android.features.chat.fragments.DispatchingConsumer
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import kotlin.jvm.internal.Ref

/** A table of contents' button that goes on with the course, at the driver's lesson; taps count only while clickable. */
class TableOfContentsComposite(val driver: TableOfContentsDriver, val isClickable: Ref.BooleanRef = Ref.BooleanRef().apply { element = true }) {
    val button: ProgressButtonComponent = ProgressButtonComponent(ProgressButtonModel().apply { title = driver.space.name })
        .setOnClickListener { DispatchingConsumer(isClickable, driver, 23).accept(button) }
}
