package com.syrino.android.data.json

/** An uploaded video, as the server gives it for a video upload. */
class VideoAssetData : AssetData()
