/*
 * Two image scaling modes, fit and crop, with no data attached.
 */
package com.syrino.android.data.constants

enum class ImageScale {
    FIT,
    CROP,
}
