package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Post

/** A poll being written, or an edit of the original poll. */
class DraftPoll(val originalPost: Post) : BaseDraft()
