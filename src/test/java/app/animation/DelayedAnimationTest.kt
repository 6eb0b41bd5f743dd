/*
 * Checks, in virtual time, that a pulse animation and a reset animation leave their Animatable
 * untouched for the first 100 ms and then move it part of the way toward its target.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.TestMonotonicFrameClock
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric like every test: Android classes loaded outside its sandbox break the
// sandboxes of the tests that follow in the same JVM.
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class DelayedAnimationTest {

    @Test
    fun animationsWaitTheirDelayThenMoveTowardTheirTarget() = runTest {
        val pulse = Animatable(0f)
        val reset = Animatable(1f)
        // Each job gets a TestMonotonicFrameClock on this test's scheduler, so frame times come
        // from advanceTimeBy rather than the wall clock.
        val jobs = listOf(
            launch(TestMonotonicFrameClock(this)) { DelayedPulseAnimation(100, pulse, 1f, 200) },
            launch(TestMonotonicFrameClock(this)) { DelayedResetAnimation(100, reset, 200) },
        )
        // 90 ms is short of the 100 ms wait, so the values are still at 0 and 1. runCurrent runs
        // whatever is due at exactly this time.
        advanceTimeBy(90)
        runCurrent()
        assertEquals(0f, pulse.value)
        assertEquals(1f, reset.value)

        // 240 ms in total is past the wait but short of 100 + 200, so both values lie strictly
        // between start and target.
        advanceTimeBy(150)
        runCurrent()
        assertTrue(pulse.value > 0f && pulse.value < 1f)
        assertTrue(reset.value < 1f && reset.value > 0f)
        // Cancelled so that runTest can finish without driving the animations to their end.
        jobs.forEach { it.cancel() }
    }
}
