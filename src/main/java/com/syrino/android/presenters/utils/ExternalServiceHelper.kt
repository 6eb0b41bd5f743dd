package com.syrino.android.presenters.utils

import android.net.Uri
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.SmallDialog

/** Opens the device's own apps, such as its camera, for the app. */
object ExternalServiceHelper {
    @JvmStatic
    fun openSmsApp(text: String, phone: String) =
        MBApplication.mainActivity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")).putExtra("sms_body", text))

    /** Offers a link that invites others to the space, or to the network, to the apps that share text. */
    @JvmStatic
    fun invite(networkId: Long, spaceId: Long, onSuccess: () -> Unit, onError: (CommandError) -> Unit) =
        NetworkPresenter.getReferralLink(FragmentNavigator.subscriptionHandler, spaceId, { data ->
            AppUtil.launchShareCard(MBApplication.mainActivity, data.referralLink)
            onSuccess()
        }, { onError(it) })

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
