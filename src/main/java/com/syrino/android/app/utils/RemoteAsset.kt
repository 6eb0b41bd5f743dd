package com.syrino.android.app.utils

import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.contexts.MBApplication

/** Images and files from the server. */
object RemoteAsset {
    /** Loads the image into the image cache ahead of showing it. */
    @JvmStatic
    fun preloadImage(url: String?) {
        val context = MBApplication.getContext()
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).build())
    }
}
