package com.syrino.android.features.invite.adapters.models

/** A phone contact to invite. */
data class Contact(val name: String, val phone: String)

/** The contacts an invite list shows. */
class Contacts private constructor(val items: List<Contact>) {
    companion object {
        @JvmStatic
        fun create(contacts: List<Contact>) = Contacts(contacts)
    }
}
