package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A place picked as the user's location. */
class LocationData(@SerializedName("name") val name: String) : Serializable
