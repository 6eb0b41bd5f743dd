package com.syrino.android.extensions

import android.widget.ImageView
import coil.load as coilLoad

/** Loads the image at the URL into the view. */
fun ImageView.load(url: String?) {
    coilLoad(url)
}
