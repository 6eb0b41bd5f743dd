package com.syrino.android.data.json.gif

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A page of GIFs as Tenor's search sends it. */
class TenorGifData(@SerializedName("results") val results: List<JsonObject>)
