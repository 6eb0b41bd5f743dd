package com.syrino.android.ui.compose.components.image

import com.syrino.android.app.models.images.ImageSource

data class ImageModel(val image: ImageSource)
