package com.syrino.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreviewStartTest {
    @Test
    fun splashPreviewOpensThroughTheStartCommand() {
        val activity = AppStart.launch(
            link = null,
            preview = "com.syrino.android.features.onboarding.external.screens.compose.SplashScreenKt.SplashScreenWithLogoPreview"
        )
        assertEquals(listOf("Syrino"), AppStart.visibleTexts(activity))
    }
}
