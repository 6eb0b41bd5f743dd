package com.syrino.android.data.models

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData

/** A member that a menu acts on. */
class Person(val id: Long, val firstName: String, val lastName: String = "") {
    fun getFullName() = "$firstName $lastName".trim()

    companion object {
        @JvmStatic
        fun create(data: PersonTinyData) = Person(data.id, data.firstName, data.lastName)

        /** The member, their full name split at its first space. */
        @JvmStatic
        fun create(data: MemberData) = Person(data.id, data.fullName.substringBefore(' '), data.fullName.substringAfter(' ', ""))
    }
}
