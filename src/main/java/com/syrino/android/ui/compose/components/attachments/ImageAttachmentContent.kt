/*
 * Loads the model's URL into an image that crops to fill its bounds. The same placeholder drawable
 * shows while loading, on error and when the data is null.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.syrino.android.R

/** The attached image, the placeholder until it loads or when it fails. */
@Composable
internal fun ImageAttachmentContent(model: ImageAttachmentModel) {
    // One painter serves all three states, so loading and failure look alike.
    val placeholder = painterResource(R.drawable.placeholder)
    AsyncImage(
        model = model.url,
        contentDescription = null,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop,
    )
}
