/*
 * Checks the splash screen's staged reveal by driving the Compose clock by hand. The background
 * shows at once, the name after 300 ms and the logo after another 300 ms.
 */
package com.syrino.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.syrino.android.contexts.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun mainActivityShowsTheSplashContentOnceItsDelaysHavePassed() {
        // With auto-advance off, delayed effects run only when the test advances the clock.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("Splash background").assertIsDisplayed()
        compose.onNodeWithText("Syrino").assertDoesNotExist()

        compose.mainClock.advanceTimeBy(300)
        compose.onNodeWithText("Syrino").assertIsDisplayed()
        compose.onNodeWithContentDescription("Syrino logo").assertDoesNotExist()

        compose.mainClock.advanceTimeBy(300)
        compose.onNodeWithContentDescription("Syrino logo").assertIsDisplayed()
    }
}
