/*
 * Wraps a CommentData and reads each field through it on every access.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.PersonTinyData
import java.io.Serializable

/** A comment on a post; its attachments are read only when it has them. */
class Comment(val data: CommentData) : Serializable {
    val id: Long get() = data.id
    val text: String get() = data.text
    val creator: PersonTinyData get() = data.creator
    /**
     * Throws if the data has no video; DraftComment checks `data.video` for null before relying on
     * it.
     */
    val video: AssetData get() = data.video!!
    val imageAsAsset: AssetData get() = data.image!!
    /**
     * A null file list reads as empty.
     */
    val files: List<AssetData> get() = data.files.orEmpty()
    val embeddedLink: EmbeddedLinkData get() = data.embeddedLink!!
    val updatedAt get() = data.updatedAt
    val predictedCompletionTime get() = data.predictedCompletionTime
}
