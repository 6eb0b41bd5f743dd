/*
 * Loads an avatar from its URL with Coil, cropped into a circle of the given size. The greyed
 * default avatar stands in while loading, on failure and when the data is null.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.syrino.android.R

/** A round avatar loaded from its URL, the grey default avatar until it loads or when it fails. */
@Composable
fun TemporaryAvatarComponent(avatarUrl: String, size: Dp, modifier: Modifier = Modifier) {
    val placeholder = painterResource(R.drawable.greyed_default_avatar)
    // The caller's modifier applies first; size comes before clip, so the circle is cut from the
    // sized square.
    AsyncImage(
        model = avatarUrl,
        contentDescription = null,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop,
        modifier = modifier.size(size).clip(CircleShape),
    )
}
