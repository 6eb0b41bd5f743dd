/*
 * Suspending pointer-input handler that listens for taps and long presses in the given scope and
 * forwards each to its stored callback.
 */
package ui.text.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureCoroutine(
    private val onLongPress: () -> Unit,
    private val onTap: () -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures keeps suspending and handling gestures until its coroutine is
        // cancelled.
        scope.detectTapGestures(
            onLongPress = { onLongPress() },
            onTap = { onTap() }
        )
    }
}
