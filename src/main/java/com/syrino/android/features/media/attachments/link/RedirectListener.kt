package com.syrino.android.features.media.attachments.link

/** Hears that a link was tapped: it opens the url, in the browser when external. */
fun interface RedirectListener {
    fun onRedirectRequested(url: String, external: Boolean)
}
