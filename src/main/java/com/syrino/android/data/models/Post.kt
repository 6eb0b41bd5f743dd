package com.syrino.android.data.models

import com.syrino.android.data.json.PostData

/** A post as a discovery card or a checklist item shows it. */
class Post(val postData: PostData) {
    val id: Long get() = postData.id

    fun hasEmbeddedLink() = postData.embeddedLinkData != null
}
