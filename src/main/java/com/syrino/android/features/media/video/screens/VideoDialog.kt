package com.syrino.android.features.media.video.screens

import androidx.fragment.app.DialogFragment

/** A video played over the screen, until it is dismissed. */
class VideoDialog : DialogFragment()
