package com.syrino.android

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Waits up to 30 s (a loaded machine's screens and stand-in server are slow) for the condition while the main looper's
 * clock runs, which the Compose rule does not advance.
 */
fun AndroidComposeTestRule<*, *>.waitWithLooper(condition: () -> Boolean) = waitUntil(30_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    condition()
}
