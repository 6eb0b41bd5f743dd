/*
 * Draws a full-screen background image with the caller's content on top of it. The image is
 * cropped to fill the Box, and content runs last in BoxScope, so it stacks over the image and
 * follows the chosen alignment.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun OnboardingLayout(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // The caller's modifier comes first and fillMaxSize is added after it, so the Box always takes
    // all the space it is given.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = alignment
    ) {
        // Background image
        ImageComponent(
            model = ImageModel(
                ImageResourceId(
                    imageResourceId = R.drawable.splash_screen,
                    contentDescription = MNString.fromStringRes(R.string.splash_background),
                    contentScale = ContentScale.Crop,
                )
            ),
            modifier = Modifier.fillMaxSize()
        )

        // Content overlay
        content()
    }
}

@Preview
@Composable
private fun OnboardingLayoutPreview() {
    // Empty content means the preview shows only the background image.
    OnboardingLayout {
    }
}
