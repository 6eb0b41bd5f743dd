package com.syrino.android.app.models.spaces.api

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.launchRequest

/** A space that members can belong to and that a bundle can give access to. */
interface OwnableSpace {
    val id: Long
    val name: String
    val darkAvatarUrl: String
    val lightAvatarUrl: String
    val theme: NetworkTheme

    companion object {
        /** The current network when the id is its own, else its space with the id. */
        @JvmStatic
        fun get(id: Long): OwnableSpace = Network.current().let { network -> if (network.id == id) network else network.flexSpace(id) }

        /** Reloads the current network, then gives its space with the id, or an error when it has none. */
        @JvmStatic
        fun refresh(owner: LifecycleOwner, id: Long, onSuccess: (OwnableSpace) -> Unit, onError: (CommandError) -> Unit) =
            owner.launchRequest({
                AppSession.load(Network.current().id)
                runCatching { get(id) }.getOrElse { throw CommandError(404, "No space $id") }
            }, onSuccess, onError)
    }
}
