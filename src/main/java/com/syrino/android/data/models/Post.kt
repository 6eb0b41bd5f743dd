package com.syrino.android.data.models

import com.syrino.android.data.json.PostData

/** A post as a discovery card shows it. */
class Post(private val data: PostData) {
    val id: Long get() = data.id
}
