/*
 * Shows a broadcast screen made of a permissions container and a controls line that starts hidden,
 * with the camera held in BroadcastViewModel. initializeCamera picks a camera and notifies
 * listeners. cameraPropertyCallback answers such a change by writing the camera's label, or the
 * no-camera string, into the controls. startMeeting replaces the screen title with the live
 * space's title.
 */
package com.syrino.android.features.live.views.fragments

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A live broadcast: its camera, controls and meeting. */
class LiveBroadcastFragment : FullComponentFragment() {
    /** The camera used, once initialized. */
    class BroadcastViewModel : BaseObservable() {
        var camera: MediaDevice? = null
            private set

        fun initializeCamera() {
            // Takes the first listed device; with none, camera becomes null and the controls show
            // the no-camera string.
            camera = AppUtil.getCameraDevices().firstOrNull()
            // notifyChange reports all properties as changed, and the callback below handles that
            // because it ignores propertyId.
            notifyChange()
        }
    }

    var conversation: Conversation? = null
    val broadcastViewModel = BroadcastViewModel()
    val permissionsContainer = ContainerComponent(ContainerModel())
    val leaveAction = MNAction { FragmentNavigator.handleBackPressed() }
    /**
     * Starts gone; showBroadcastControls toggles it.
     */
    val controls = TextComponent(TextModel().gone())
    val cameraPropertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            controls.model.setTextAsHtml(broadcastViewModel.camera?.label ?: getString(R.string.no_camera))
        }
    }

    override fun onSetupComponents() {
        addBodyComponent(permissionsContainer)
        addBodyComponent(controls)
    }

    fun onSetupTitle() = setTitle(R.string.live)

    fun showBroadcastControls(show: Boolean) = controls.model.toggleGone(!show)

    /** Joins the meeting: its space's title shows. */
    fun startMeeting(data: ChimeMeetingData, asHost: Boolean) = setTitle(data.liveSpace.title)
}
