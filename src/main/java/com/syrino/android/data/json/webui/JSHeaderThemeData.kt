package com.syrino.android.data.json.webui

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.colors.MNColor

/** A web page's header colour (as #RRGGBB) and whether it is light, so that the header's text is dark. */
data class JSHeaderThemeData(@SerializedName("color") val hex: String, @SerializedName("is_light") val isLight: Boolean) {
    val color: MNColor get() = MNColor.fromColor(Color(android.graphics.Color.parseColor(hex)))
}
