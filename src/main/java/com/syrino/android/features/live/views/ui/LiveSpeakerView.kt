package com.syrino.android.features.live.views.ui

import android.content.Context
import android.widget.FrameLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView

/** A speaker's video, at the size given; the video view that it is given keeps the mirroring set before. */
class LiveSpeakerView(context: Context) : FrameLayout(context) {
    var video = DefaultVideoRenderView(context)
        private set

    fun initialize(video: DefaultVideoRenderView, height: Int, width: Int) {
        video.mirror = this.video.mirror
        this.video = video
        removeAllViews()
        addView(video, LayoutParams(width, height))
    }
}
