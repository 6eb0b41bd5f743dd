package com.syrino.android.features.live.models

import android.media.MediaRecorder
import com.syrino.android.app.callbacks.MNConsumer

/** Hears the microphone through the recorder while it records, and hands on its loudness in decibels. */
class MicrophoneMeter(val onAmplitude: MNConsumer<Double>) {
    var recorder: MediaRecorder? = null

    val isRecording: Boolean get() = recorder != null
}
