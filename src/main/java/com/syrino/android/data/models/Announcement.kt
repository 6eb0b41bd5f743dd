package com.syrino.android.data.models

import java.io.Serializable

/** A network announcement: its title, its HTML text and the member who made it. */
data class Announcement(
    val id: Long,
    val title: String,
    val body: String,
    val creator: Creator,
) : Serializable {

    data class Creator(val id: Long, val name: String) : Serializable
}
