package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The composer toolbar's state: the draft being written, and whether hashtags or mentions are being suggested. */
class ComposerToolbarModel(val spaceId: Long) : BaseComponentModel<ComposerToolbarModel>() {
    /** The draft's text, and the word being completed (without its # or @). */
    class DraftPost(var content: String = "") {
        val suggestionsQuery = SuggestionsQuery()
        var hasUploadedVideoAsset = false
    }

    class SuggestionsQuery(var keywords: String = "")

    val draftPost = DraftPost()
    var hashtagsToggled = false
    var mentionsToggled = false
}
