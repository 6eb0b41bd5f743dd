package com.syrino.android.ui.compose.components.image

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString

data class ImageModel(val image: ImageSource) {
    companion object {
        /** A member's avatar from its URL, the grey default avatar until it loads or when it has none. */
        fun simpleAvatarImageModel(url: String?) = ImageModel(UrlImage(url, MNString.EMPTY, ImageResourceId(R.drawable.greyed_default_avatar, MNString.EMPTY)))
    }
}
