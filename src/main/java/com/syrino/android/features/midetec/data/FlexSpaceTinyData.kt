package com.syrino.android.features.midetec.data

/** A space as its collection orders it. */
interface FlexSpaceTinyData {
    val position: Int
}
