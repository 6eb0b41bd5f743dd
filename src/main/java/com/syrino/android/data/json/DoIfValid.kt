package com.syrino.android.data.json

import com.syrino.android.app.callbacks.MNConsumer

/** Hands the member to the action when the server gave one. */
fun <T : PersonThinData> doIfValid(person: T?, action: MNConsumer<in T>) {
    if (person != null && person.id > 0) action.accept(person)
}
