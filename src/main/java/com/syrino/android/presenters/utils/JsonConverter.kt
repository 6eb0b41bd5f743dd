package com.syrino.android.presenters.utils

import com.google.gson.Gson
import com.syrino.android.features.content.shared.data.DraftQuickPost

/** Writes the app's objects as JSON. */
object JsonConverter {
    @JvmStatic
    fun serializeDraftQuickPost(draft: DraftQuickPost): String = Gson().toJson(draft)
}
