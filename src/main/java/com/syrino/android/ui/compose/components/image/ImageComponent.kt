/*
 * Shows an image model either as a network image that Coil loads asynchronously or as a local
 * drawable, and adds three previews. ImageComponent reads model.image and branches on its type. A
 * UrlImage goes through AsyncImage, which reuses one optional placeholder painter for its loading,
 * error and fallback states and reports load results through the image's callbacks. An
 * ImageResourceId is drawn at once with its own content scale and color filter. Both branches
 * apply the same semantics hook and the same resolved description.
 */
package com.syrino.android.ui.compose.components.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.blendModes
import com.syrino.android.extensions.get

/**
 * The caller's modifier is applied to whichever composable draws the image, so its size, clip and
 * background reach the rendered node.
 */
@Composable
fun ImageComponent(
    model: ImageModel,
    modifier: Modifier = Modifier
) {
    val image = model.image
    // The description is resolved through get, and a blank result becomes null, so the image gets
    // no spoken label instead of an empty one.
    val contentDescription = get(image.contentDescription).ifBlank { null }

    when (image) {
        is UrlImage -> {
            // A placeholder can be a drawable or another URL, and a URL placeholder gets its own
            // Coil painter. The when has to be re-evaluated on each composition because
            // painterResource and rememberAsyncImagePainter are composable calls.
            val placeholderPainter = when (val placeholder = image.placeholder) {
                is ImageResourceId -> painterResource(placeholder.imageResourceId)
                is UrlImage -> rememberAsyncImagePainter(placeholder.imageUrl)
                // With no placeholder, all three painter slots are null, so nothing is drawn while
                // loading, on error or when the model is null.
                null -> null
            }

            // aspectRatio fixes the layout shape from the model's ratio whether or not the bitmap
            // has arrived. onSettled is called after onLoaded on success and after onError on
            // failure, so it marks the end of either outcome.
            AsyncImage(
                modifier = modifier
                    .aspectRatio(image.aspectRatio.ratio)
                    .semantics { image.contentDescription(this) },
                model = image.imageUrl,
                placeholder = placeholderPainter,
                error = placeholderPainter,
                fallback = placeholderPainter,
                onSuccess = {
                    image.onLoaded?.invoke()
                    image.onSettled?.invoke()
                },
                onError = {
                    image.onError?.invoke()
                    image.onSettled?.invoke()
                },
                contentScale = when(image.scaleType) {
                    // FIT scales the whole image to fit inside the bounds and may leave empty
                    // bands.
                    ImageScale.FIT -> ContentScale.Fit
                    // CROP fills the bounds and cuts off whatever overflows.
                    ImageScale.CROP -> ContentScale.Crop
                },
                contentDescription = contentDescription,
            )
        }

        is ImageResourceId -> Image(
            modifier = modifier.semantics { image.contentDescription(this) },
            painter = painterResource(image.imageResourceId),
            contentScale = image.contentScale,
            colorFilter = image.colorFilter,
            contentDescription = contentDescription,
        )
    }
}

@Composable
private fun ImageComponentPreview() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The yellow 150dp background shows how much of the sized box the drawable covers.
        ImageComponent(
            model = ImageModel(ImageResourceId(
                imageResourceId = R.drawable.greyed_default_avatar,
                contentDescription = MNString.EMPTY,
            )),
            modifier = Modifier
                .background(Color.Yellow)
                .size(150.dp)
        )
        // clip comes before background, so the cyan fill and the loaded image are both cut to a
        // circle. The avatar drawable stands in while the URL loads or if it fails.
        ImageComponent(
            model = ImageModel(UrlImage(
                imageUrl = "https://media.example/preview/animated.gif",
                placeholder = ImageResourceId(
                    imageResourceId = R.drawable.greyed_default_avatar,
                    contentDescription = MNString.EMPTY,
                ),
                contentDescription = MNString.EMPTY,
            )),
            modifier = Modifier
                .clip(CircleShape)
                .background(Color.Cyan)
                .size(100.dp, 100.dp)
        )
    }
}

@Composable
private fun BlendModePreview() {
    // With an unlimited item count per row, a row wraps only when it runs out of width.
    FlowRow(
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        for (blendMode in blendModes) {
            // Min intrinsic width and height shrink the box to its content, which gives the
            // fillMaxSize image a finite area to fill.
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .width(IntrinsicSize.Min),
                contentAlignment = Alignment.Center
            ) {
                ImageComponent(
                    model = ImageModel(
                        image = ImageResourceId(
                            imageResourceId = R.drawable.greyed_default_avatar,
                            colorFilter = ColorFilter.tint(Color.Red, blendMode),
                            contentDescription = MNString.EMPTY
                        )),
                    modifier = Modifier.fillMaxSize()
                )
                // The label is declared after the image, so it draws on top, and the
                // half-transparent black keeps the white text readable over any tint.
                Text(
                    text = blendMode.toString(),
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.5f)),
                    color = Color.White
                )
            }
        }
    }
}

@Composable
private fun PlaceholderBlendModePreview() {
    FlowRow(
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        for (blendMode in blendModes) {
            // The padding, border, padding order gives an 8dp outer margin, then the border, then
            // an 8dp inner gap.
            Column(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .width(IntrinsicSize.Min)
                    .padding(8.dp)
                    .border(1.dp, Color.Black)
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = blendMode.toString(),
                    color = Color.Black
                )
                // Same red tint per blend mode as the grid above, but applied to the placeholder
                // drawable, with the label above the image.
                ImageComponent(
                    model = ImageModel(
                        image = ImageResourceId(
                            imageResourceId = R.drawable.placeholder,
                            colorFilter = ColorFilter.tint(Color.Red, blendMode),
                            contentDescription = MNString.EMPTY
                        )),
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
