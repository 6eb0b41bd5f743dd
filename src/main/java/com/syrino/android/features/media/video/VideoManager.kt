package com.syrino.android.features.media.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus

/** Plays videos in the device's video player. */
object VideoManager {
    /** Plays the video; whether it was watched to its end (the player answers OK) goes to onResult as an MNOptional of its VideoStatus. */
    @JvmStatic
    fun launchForResult(activity: MainActivity, video: VideoSource, onResult: MNConsumer<Any?>) =
        activity.startForResult(createLaunchIntent(video, resolveLaunchTarget(video))) { resultCode, _ ->
            onResult.accept(MNOptional(VideoStatus(resultCode == Activity.RESULT_OK)))
        }

    @JvmStatic
    fun createLaunchIntent(video: VideoSource, type: String): Intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video.url), type)

    @JvmStatic
    fun resolveLaunchTarget(video: VideoSource): String = java.net.URLConnection.guessContentTypeFromName(video.url) ?: "video/*"
}
