package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.contexts.MBApplication

/** The button that a web page puts at its header's end: a text, or an icon by its drawable's name. */
data class JSHeaderButtonData(@SerializedName("text") val text: String? = null, @SerializedName("icon") val icon: String? = null) {
    fun hasTextUpdate() = text != null

    fun hasIconUpdate() = icon != null

    val iconResource: Int
        get() = MBApplication.getContext().let { it.resources.getIdentifier(icon, "drawable", it.packageName) }
}
