package com.syrino.android.presenters.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.contexts.MBApplication

/** Asks the user for the device's permissions. */
object DevicePermissionHandler {
    enum class Permission(val manifestName: String, @StringRes val deniedMessage: Int) {
        CAMERA(Manifest.permission.CAMERA, R.string.permission_denied_camera),
    }

    /** Runs the action once the permission is granted; a refusal is explained to the user. */
    @JvmStatic
    fun handlePermission(action: MNAction, permission: Permission) = requestPermission(permission, MNConsumer { granted ->
        if (granted == true) action.run() else DialogHelper.showPermissionDeniedDialog(permission)
    })

    /** Asks for the permission unless it is granted; whether it is (a Boolean) goes to onResult. */
    @JvmStatic
    fun requestPermission(permission: Permission, onResult: MNConsumer<Any>) {
        val activity = MBApplication.mainActivity
        if (ContextCompat.checkSelfPermission(activity, permission.manifestName) == PackageManager.PERMISSION_GRANTED) {
            return onResult.accept(true)
        }
        val requestCode = activity.onPermissionResult { granted -> onResult.accept(granted) }
        ActivityCompat.requestPermissions(activity, arrayOf(permission.manifestName), requestCode)
    }
}
