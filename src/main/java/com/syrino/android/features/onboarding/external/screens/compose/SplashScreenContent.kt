/*
 * Renders a full-size centered column with the logo above the app name, each fading in over 400 ms
 * when its state turns true. The caller owns both states and so decides when the name and the logo
 * appear. A launched effect keyed on the logo state waits out the logo's fade and then calls
 * onFinished.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import kotlinx.coroutines.delay

/**
 * Sets both fades and the wait before onFinished, so changing it keeps the callback in step with
 * the logo's fade.
 */
private const val FADE_IN_MILLIS = 400

/** The app's name fades in while visibleState is true, then its logo; onFinished runs once the logo shows. */
@Composable
fun SplashScreenContent(
    visibleState: MutableState<Boolean>,
    onFinished: () -> Unit,
    logoVisibleState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the enter animation is set; hiding uses AnimatedVisibility's default exit.
        AnimatedVisibility(logoVisibleState.value, enter = fadeIn(tween(FADE_IN_MILLIS))) {
            ImageComponent(
                model = ImageModel(
                    ImageResourceId(
                        imageResourceId = R.drawable.splash_logo,
                        contentDescription = MNString.fromStringRes(R.string.splash_logo),
                    )
                ),
                modifier = Modifier.size(96.dp)
            )
        }
        AnimatedVisibility(visibleState.value, enter = fadeIn(tween(FADE_IN_MILLIS))) {
            Text(text = stringResource(R.string.app_name), color = Color.White, fontSize = 32.sp)
        }
    }

    // Keyed on the logo state, so the effect restarts whenever it changes; turning it false before
    // the delay ends cancels the pending onFinished.
    LaunchedEffect(logoVisibleState.value) {
        if (logoVisibleState.value) {
            // Waits 400 ms, the length of the logo's fade, so onFinished runs once the logo is
            // fully shown.
            delay(FADE_IN_MILLIS.toLong())
            onFinished()
        }
    }
}
