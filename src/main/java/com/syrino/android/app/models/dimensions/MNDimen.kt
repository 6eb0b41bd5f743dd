/*
 * Describes a length either as a fixed pixel count or as a dimension resource id, and both are
 * read through get with a component. Pixels ignores the component, while Resource asks it to
 * resolveDimen. Both are private data classes, so instances with equal values compare equal, and
 * callers build them through the companion's factories.
 */
package com.syrino.android.app.models.dimensions

import androidx.annotation.DimenRes
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A length given in pixels or as a dimension resource, resolved against a component. */
sealed class MNDimen {
    abstract fun get(component: BaseComponent<*, *>): Int

    private data class Pixels(val pixels: Int) : MNDimen() {
        override fun get(component: BaseComponent<*, *>): Int = pixels
    }

    private data class Resource(@DimenRes val dimenRes: Int) : MNDimen() {
        override fun get(component: BaseComponent<*, *>): Int = component.resolveDimen(dimenRes)
    }

    companion object {
        @JvmStatic
        fun fromPixels(pixels: Int): MNDimen = Pixels(pixels)

        @JvmStatic
        fun fromDimensionRes(@DimenRes dimenRes: Int): MNDimen = Resource(dimenRes)
    }
}
