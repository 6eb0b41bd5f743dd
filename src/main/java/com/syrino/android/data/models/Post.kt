package com.syrino.android.data.models

import com.syrino.android.data.json.PostData

/** A post as a discovery card or a checklist item shows it. */
class Post(var postData: PostData) {
    val id: Long get() = postData.id

    fun hasEmbeddedLink() = postData.embeddedLinkData != null

    /** A post the server has stored, unlike a blank one. */
    fun isNotEmpty() = id > 0

    fun updateFromPostData(data: PostData) {
        postData = data
    }
}
