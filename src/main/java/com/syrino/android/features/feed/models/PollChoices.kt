package com.syrino.android.features.feed.models

import com.syrino.android.data.json.PollChoiceData

/** A poll's answers. */
class PollChoices(val rawDataList: List<PollChoiceData>) {
    /** The answer's text, cut to fit a tab. */
    fun getShortDisplayString(id: Long) = rawDataList.first { it.id == id }.text.let { if (it.length > 20) it.take(19) + "\u2026" else it }
}
