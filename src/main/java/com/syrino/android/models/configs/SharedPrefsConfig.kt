package com.syrino.android.models.configs

/** The keys of the app's stored values. */
object SharedPrefsConfig {
    /** Where the draft quick post is kept: a draft for content groups apart from a plain one. */
    @JvmStatic
    fun getDraftPostKey(forContentGroups: Boolean) = if (forContentGroups) "draft_post_content_groups" else "draft_post"
}
