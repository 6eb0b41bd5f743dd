/*
 * Supplies the scope that link content is drawn in, holding a style and drawing thumbnails with
 * Coil.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

class EmbeddedLinkScopeImpl(override val style: EmbeddedLinkStyle) : EmbeddedLinkScope {

    @Composable
    override fun Thumbnail(url: String) {
        // The one placeholder painter is shown while loading and on failure, so a bad URL still
        // leaves a tile.
        val placeholder = painterResource(R.drawable.placeholder)
        // Cropped to a square of the style's thumbnail size (72 dp for Default, 48 dp for Small),
        // with the theme's medium corners.
        AsyncImage(
            model = url,
            contentDescription = null,
            placeholder = placeholder,
            error = placeholder,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(style.thumbnailSize).clip(RoundedCornerShape(MNTheme.radii.medium)),
        )
    }
}
