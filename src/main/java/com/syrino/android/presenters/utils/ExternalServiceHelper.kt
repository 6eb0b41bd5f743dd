package com.syrino.android.presenters.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.SmallDialog

/** Opens the device's own apps, such as its camera, for the app. */
object ExternalServiceHelper {
    /** Closes the dialog and opens the camera; the picture taken goes to onResult as an MNOptional of its LocalFileInfo. */
    @JvmStatic
    fun openCameraToTakePhoto(dialog: SmallDialog, onResult: MNConsumer<Any?>) = openCamera(dialog, MediaStore.ACTION_IMAGE_CAPTURE, onResult)

    @JvmStatic
    fun openCameraToRecordVideo(dialog: SmallDialog, onResult: MNConsumer<Any?>) = openCamera(dialog, MediaStore.ACTION_VIDEO_CAPTURE, onResult)

    private fun openCamera(dialog: SmallDialog, action: String, onResult: MNConsumer<Any?>) {
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        MBApplication.mainActivity.startForResult(Intent(action)) { resultCode, data ->
            onResult.accept(MNOptional(data?.takeIf { resultCode == Activity.RESULT_OK }?.let(LocalFileInfo::fromCameraResult)))
        }
    }
}
