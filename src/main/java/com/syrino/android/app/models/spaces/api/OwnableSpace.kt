package com.syrino.android.app.models.spaces.api

/** A space that members can belong to and that a bundle can give access to. */
interface OwnableSpace {
    val id: Long
    val name: String
    val darkAvatarUrl: String
    val lightAvatarUrl: String
    val theme: NetworkTheme
}
