package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName

/** A video that a web page asks the app to play: its source URL. */
data class JSVideoSourceData(@SerializedName("src") val src: String)
