package com.syrino.android.data.json

/** How far the user has watched a video. */
class VideoProgressData
