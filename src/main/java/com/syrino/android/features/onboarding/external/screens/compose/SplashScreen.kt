/*
 * Shows the splash content over the onboarding background and reveals it in two timed steps: the
 * content appears after 200 ms and the logo after 500 ms, with each step changing one remembered
 * flag.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    visible: Boolean = false,
    logoVisible: Boolean = false,
    onFinished: () -> Unit = {}
) {
    // remember keeps only the first values, so later changes to visible or logoVisible are
    // ignored.
    val visibleState = remember { mutableStateOf(visible) }
    val logoVisibleState = remember { mutableStateOf(logoVisible) }

    OnboardingLayout {
        SplashScreenContent(
            visibleState = visibleState,
            onFinished = onFinished,
            logoVisibleState = logoVisibleState
        )
    }

    // Both effects use a Unit key, so each runs once and they run at the same time: both delays
    // count from the same start.
    LaunchedEffect(Unit) {
        delay(200)
        visibleState.value = true
    }

    LaunchedEffect(Unit) {
        delay(500)
        logoVisibleState.value = true
    }
}

@Preview
@Composable
private fun SplashScreenPreview() {
    SplashScreen()
}

@Preview
@Composable
private fun SplashScreenWithLogoPreview() {
    SplashScreen(true, true)
}
