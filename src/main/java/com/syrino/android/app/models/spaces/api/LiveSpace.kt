package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.component.searchbar.SearchBarModel
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.models.User
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveUsageData
import java.io.Serializable

/** A live broadcast's space. */
class LiveSpace(val data: LiveSpaceData) : Serializable {
    val id: Long get() = data.id
    val title: String get() = data.title
    /** The filter of the participants shown by their names. */
    @Transient val participantPresence = SearchBarModel()

    fun isHost(): Boolean = data.hostId == User.current().id

    companion object {
        /** The network's use of its live features, such as the engagement boosts left. */
        @JvmStatic
        fun getUsage(owner: LifecycleOwner, onSuccess: (LiveUsageData?) -> Unit, onError: (CommandError) -> Unit) =
            owner.launchRequest({ NetworkPresenter.getLiveUsage() }, onSuccess, onError)

        /** The broadcast as the server has it now. */
        @JvmStatic
        fun forceFetch(owner: LifecycleOwner, liveSpaceId: Long, onSuccess: (LiveSpace) -> Unit, onError: (CommandError) -> Unit) =
            owner.launchRequest({ LiveSpace(NetworkPresenter.getLiveSpace(liveSpaceId)) }, onSuccess, onError)
    }
}
