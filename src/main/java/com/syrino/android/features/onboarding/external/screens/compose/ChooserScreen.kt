/*
 * Lays out sign-up and sign-in buttons, in that order, at the bottom center of the onboarding
 * layout, and offers a splash that crossfades into them. The preview functions render each screen
 * with no-op callbacks through the compiled helper, passing the composer and change flags along.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.ui.compose.compiled

/** Where a new user chooses to sign up or to sign in. */
@Composable
fun ChooserScreen(onSignUp: () -> Unit, onSignIn: () -> Unit) = OnboardingLayout(alignment = Alignment.BottomCenter) {
    Column(Modifier.padding(24.dp), Arrangement.spacedBy(8.dp)) {
        Button(onSignUp) { Text(stringResource(R.string.sign_up)) }
        Button(onSignIn) { Text(stringResource(R.string.sign_in)) }
    }
}

/** The splash screen, which gives way to the chooser once its logo shows. */
@Composable
fun AnimateToChooserScreen(onSignUp: () -> Unit, onSignIn: () -> Unit) {
    // Held with remember, so recomposition keeps the chooser shown once the splash has finished;
    // the flag is not saved across activity recreation.
    var chooser by remember { mutableStateOf(false) }
    // SplashScreen gets a callback that sets chooser; once it is set, Crossfade fades from the
    // splash to the chooser.
    Crossfade(chooser) { if (it) ChooserScreen(onSignUp, onSignIn) else SplashScreen(true, true) { chooser = true } }
}

/**
 * Takes the composer and change flags directly and hands them to compiled, which renders the
 * screen with empty callbacks.
 */
fun AnimateToChooserScreenPreview(composer: Composer, changed: Int) = compiled(composer, changed) { AnimateToChooserScreen({}, {}) }

fun ChooserScreenPreview(composer: Composer, changed: Int) = compiled(composer, changed) { ChooserScreen({}, {}) }
