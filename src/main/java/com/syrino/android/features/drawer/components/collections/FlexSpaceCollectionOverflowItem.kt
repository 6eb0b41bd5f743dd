/*
 * Three kinds of entry, each carrying the handler its tap runs; because the class is sealed, a
 * when over them needs no else branch.
 */
package com.syrino.android.features.drawer.components.collections

/** The entry below a collection's spaces. */
sealed class FlexSpaceCollectionOverflowItem(val onClick: () -> Unit) {
    class SeeMore(val hiddenSpaceCount: Int, onClick: () -> Unit) : FlexSpaceCollectionOverflowItem(onClick)

    class CreateASpace(onClick: () -> Unit) : FlexSpaceCollectionOverflowItem(onClick)

    class Explore(onClick: () -> Unit) : FlexSpaceCollectionOverflowItem(onClick)
}
