/*
 * Turns server feature data into a closed set of feature kinds, chosen by the data's type string.
 * Each kind stores its own TYPE, which toOwnableSpaceFeature hands back. Each kind also has an
 * EMPTY object with id 0 and a blank name, for when a network or space lacks it.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.data.json.FeatureData

@JvmInline
value class FeatureId(val value: Long)

/** A feature of a network or space; EMPTY stands for none of its kind. */
sealed class Feature(val id: FeatureId, val name: String, private val type: String) {

    /** The feature's type as the server names it. */
    fun toOwnableSpaceFeature(): String = type

    /**
     * Returned by from for any type string it does not match.
     */
    data object EMPTY : Feature(FeatureId(0), "", "")

    companion object {
        fun from(data: FeatureData): Feature {
            val id = FeatureId(data.id)
            // Matches the exact string: for example "events" gives Event, while "event" gives
            // EMPTY.
            return when (data.type) {
                Discovery.TYPE -> Discovery(id, data.name)
                Event.TYPE -> Event(id, data.name)
                Feed.TYPE -> Feed(id, data.name)
                MemberList.TYPE -> MemberList(id, data.name)
                SpacePage.TYPE -> SpacePage(id, data.name)
                EventPage.TYPE -> EventPage(id, data.name)
                Course.TYPE -> Course(id, data.name)
                Chat.TYPE -> Chat(id, data.name)
                Hashtab.TYPE -> Hashtab(id, data.name)
                else -> EMPTY
            }
        }
    }
}

/**
 * Open so that each kind's EMPTY object can extend it and pass is-checks for that kind, such as
 * the page lookups in Space.
 */
open class Discovery(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : Discovery(FeatureId(0), "")
    companion object { const val TYPE = "discovery" }
}

open class Event(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : Event(FeatureId(0), "")
    companion object { const val TYPE = "events" }
}

open class Feed(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : Feed(FeatureId(0), "")
    companion object { const val TYPE = "feed" }
}

open class MemberList(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : MemberList(FeatureId(0), "")
    companion object { const val TYPE = "members" }
}

open class SpacePage(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : SpacePage(FeatureId(0), "")
    companion object { const val TYPE = "page" }
}

open class EventPage(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : EventPage(FeatureId(0), "")
    companion object { const val TYPE = "event_page" }
}

open class Course(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : Course(FeatureId(0), "")
    companion object { const val TYPE = "course" }
}

open class Chat(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : Chat(FeatureId(0), "")
    companion object { const val TYPE = "chat" }
}

open class Hashtab(id: FeatureId, name: String) : Feature(id, name, TYPE) {
    data object EMPTY : Hashtab(FeatureId(0), "")
    companion object { const val TYPE = "hashtab" }
}
