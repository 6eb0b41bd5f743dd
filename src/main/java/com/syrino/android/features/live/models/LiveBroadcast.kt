/*
 * Holds a host's choices for a broadcast before it goes live and turns some of them into a start
 * request. create takes the space's id and uses the space's name as the default title, while empty
 * uses space id 0. The settings are then changed in place. createLiveSpaceCommand wraps the
 * request in an MNAction, so nothing is sent until that action runs.
 */
package com.syrino.android.features.live.models

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.data.ChimeMeetingData
import java.io.Serializable

/** A broadcast being set up in a space: its title, camera, and what to do with it once live. */
class LiveBroadcast(private val parentSpaceId: Long) : Serializable {
    var title = ""
    var isCameraMirrored = true
    var shouldRecord = false
    var shouldNotifyMembers = true
    var isVoiceFocusEnabled = false
    var isBackgroundBlurEnabled = false
    val engagementBoosts = ArrayList<Long>()

    /**
     * Left out of serialization, so a restored LiveBroadcast has no selected camera.
     */
    @Transient
    var selectedCamera: MediaDevice? = null

    val parentSpace: FlexSpace get() = Network.current().flexSpace(parentSpaceId)

    val availableCameras: List<MediaDevice> get() = AppUtil.getCameraDevices()

    /** Starts the broadcast on the server; the meeting goes to success, a failure to error. */
    fun createLiveSpaceCommand(success: (ChimeMeetingData) -> Unit, error: (CommandError) -> Unit) = MNAction {
        // Only the space id, title, recording and notify choices are sent; the camera and effect
        // settings stay local.
        MBApplication.mainActivity.request({ NetworkPresenter.startLive(parentSpaceId, title, shouldRecord, shouldNotifyMembers) }, MNConsumer(success), MNConsumer(error))
    }

    companion object {
        @JvmStatic
        fun empty() = LiveBroadcast(0)

        @JvmStatic
        fun create(parentSpace: FlexSpace) = LiveBroadcast(parentSpace.id).apply { title = parentSpace.name }
    }
}
