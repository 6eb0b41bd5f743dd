/*
 * Shows a pre-join screen for a live broadcast that previews a device camera and lets the user
 * pick and mirror a camera before pressing the join button. The capture source is built with the
 * fragment and feeds a render view created in onSetupComponents, which starts capture. onDestroy
 * stops capture and releases the preview's video view, so it depends on setup having run first.
 * One silent logger and one EGL core factory are shared by the capture source and the render view.
 * The broadcast and the dismiss, success and failure callbacks come from the argument bundle that
 * create fills.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.widget.FrameLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

@LocalContrastMode(AppContrastMode.LIGHT)
class JoinAsSpeakerFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Assigned in onSetupComponents and read by the camera handlers and by onDestroy; reading it
     * before setup throws because the field is lateinit.
     */
    private lateinit var cameraPreviewComponent: ViewComponent<*>
    private lateinit var mediaSetupComposite: LiveBroadcastMediaSetupComposite
    private val joinButton = LegacyButtonComponent(LegacyButtonModel())

    /**
     * Logging is turned off; the same logger goes to the capture source, its texture source
     * factory and the render view.
     */
    private val logger = ConsoleLogger(LogLevel.OFF)
    /**
     * A single EGL core factory is shared, so the capture source's texture factory and the render
     * view's init use the same factory instance.
     */
    private val eglCoreFactory = DefaultEglCoreFactory()
    /**
     * Built when the fragment is constructed, using the application context rather than the
     * fragment's, so it exists before any view setup; capture only starts in onSetupComponents.
     */
    private val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.getContext(),
        logger,
        DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory)
    )

    /**
     * Read lazily on first use; requireArguments throws if no bundle was set, and the cast throws
     * if the stored value is not a LiveBroadcast, so the fragment should be made through create.
     */
    private val liveBroadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable(ARG_LIVE_BROADCAST) as LiveBroadcast
    }

    private val onDismissHandler by lazy { requireArguments().getSerializable(ARG_DISMISS) as MNAction }
    private val onJoinSuccessHandler by lazy {
        // The cast to a generic consumer is unchecked, so a consumer of the wrong type only fails
        // when it is invoked.
        requireArguments().getSerializable(ARG_SUCCESS) as MNConsumer<ChimeMeetingData>
    }
    private val onJoinFailureHandler by lazy {
        requireArguments().getSerializable(ARG_ERROR) as MNConsumer<CommandError>
    }


    /**
     * Always reports false and discards assignments, so swiping can never dismiss this popup.
     */
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    override fun isPopupNavigation(): Boolean = true

    override fun onDestroy() {
        // Assumes onSetupComponents has run, since it reads the lateinit preview component.
        val view = (cameraPreviewComponent.wrappedView as LiveSpeakerView).video

        // Capture is stopped before the sink is removed and the view released, so frames stop
        // flowing before the view is torn down.
        cameraCaptureSource.stop()
        cameraCaptureSource.removeVideoSink(view)
        view.release()
        super.onDestroy()
    }

    override fun onSetupComponents() {

        val model = TitleModel().apply {
            colorStyle = TitleColorStyle.DEFAULT_LIGHT
            // Dismissal is delegated entirely to the handler supplied to create.
            setPrimaryLeftAsDismiss { onDismissHandler.run() }
            toggleBottomDivider(false)
            setTitle(R.string.ready_to_go)
        }

        TitleComponent(model).attachToFragment(this)

        // The same list feeds the initial capture device and the camera picker, so both start on
        // the same device.
        val cameraDevices: List<MediaDevice> = AppUtil.getCameraDevices()

        val cameraPreview = LiveSpeakerView(requireContext())

        val videoWidth = resolveDimen(R.dimen.pixel_185dp)
        // Height follows from width and the HD ratio and stays fractional here; for example, a
        // width of 370 px with a ratio of 2.0 would give 185.0.
        val videoHeight = videoWidth / AspectRatio.HD.ratio

        val videoRenderView = DefaultVideoRenderView(requireContext()).apply {
            logger = this@JoinAsSpeakerFragment.logger
            // The render view is initialised with the shared EGL factory before it is added as a
            // sink.
            init(eglCoreFactory)
        }

        cameraCaptureSource.addVideoSink(videoRenderView)
        // The device is set before start; mirroring is on only when the chosen camera is a front
        // camera, and a null device leaves mirror false.
        cameraCaptureSource.device = cameraDevices.frontOrAny()
        cameraPreview.video.mirror = cameraCaptureSource.device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
        cameraCaptureSource.start()

        // Height is passed before width, and the fractional height is truncated by toInt.
        cameraPreview.initialize(
            videoRenderView,
            videoHeight.toInt(),
            videoWidth
        )

        cameraPreview.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        cameraPreview.setBackgroundColor(MNColor.black ifDarkLight MNColor.semantic_placeholder)

        cameraPreviewComponent = ViewComponent(cameraPreview).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_24dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        }

        addBodyComponent(cameraPreviewComponent)

        mediaSetupComposite = LiveBroadcastMediaSetupComposite(LiveBroadcastMediaSetupModel().apply {
            // The cast throws if the broadcast's parent space is not a Space.
            themeContext = liveBroadcast.parentSpace as Space
            availableCameras = cameraDevices
            selectedCamera = cameraDevices.frontOrAny()
            // The model's mirror flag starts with the same rule as the preview, true only for a
            // front camera.
            isCameraMirrored = selectedCamera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            // Switching camera recomputes mirroring from the new device type, so any manual mirror
            // choice is overridden whenever the camera changes.
            onCameraSelectedHandler = MNConsumer { mediaDevice ->
                cameraCaptureSource.device = mediaDevice

                (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror =
                    cameraCaptureSource.device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            }
            // This only flips the preview's mirroring; the capture device is left unchanged.
            onCameraMirrorChangedHandler = MNConsumer { isMirrorCamera ->
                (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror = isMirrorCamera
            }
        }).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        }

        addBodyComponent(mediaSetupComposite)


        val divider = DividerComponent.separator(
            R.dimen.pixel_2dp,
            MNColor.grey_7 ifDarkLight MNColor.borderColor
        ).apply {
            withBottomMarginRes(R.dimen.pixel_16dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        addFooterComponent(divider)

        joinButton.apply {
            this.model!!.apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setTitle(R.string.join_speaker)
                setOnClickHandler(::joinAsSpeaker)
            }
            style = ButtonStyle.LIVE_BUTTON

            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
        }

        addFooterComponent(joinButton)
    }

    private fun joinAsSpeaker() {
    }

    companion object {
        private const val ARG_SUCCESS = "success"
        private const val ARG_ERROR = "error"
        private const val ARG_DISMISS = "dismiss"
        private const val ARG_LIVE_BROADCAST = "live_broadcast"

        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
        ): JoinAsSpeakerFragment {
            // Success and error default to no-op consumers; only the broadcast and dismiss handler
            // must be supplied.
            val fragment = JoinAsSpeakerFragment()
            // A newly constructed fragment has no arguments yet, so a fresh Bundle is used.
            val arguments = fragment.arguments ?: Bundle()
            val values = mapOf(
                ARG_LIVE_BROADCAST to liveBroadcast,
                ARG_DISMISS to onDismiss,
                ARG_SUCCESS to onSuccess,
                ARG_ERROR to onError
            )
            for ((key, value) in values) {
                // Each value is cast to Serializable, so a callback implementation that is not
                // Serializable throws ClassCastException here.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
