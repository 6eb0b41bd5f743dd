package com.syrino.android.features.webui

/** The functions that a web page calls in the app; a call is pending until the page reports it done. */
class WebJSFunctions {
    var isPending = true
}
