package com.syrino.android

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class PreviewStartTest {
    // The start command pauses the frame clock for the rest of its run; later tests need it back.
    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    @Test
    fun splashPreviewOpensThroughTheStartCommand() {
        val activity = AppStart.launch(
            link = null,
            preview = "com.syrino.android.features.onboarding.external.screens.compose.SplashScreenKt.SplashScreenWithLogoPreview"
        )
        assertEquals(listOf("Syrino"), AppStart.visibleTexts(activity))
    }
}
