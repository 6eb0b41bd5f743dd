/*
 * Draws one loading row for a lazy list item: a grey circular progress indicator on a faint black
 * track, centred across the full parent width. The supplied content lambda then runs in the same
 * item scope.
 */
package galtetro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.StaticColors

class SpinnerItemContent(
    private val content: LazyItemScope.(ItemsPlaceholder, ItemsPlaceholderTrigger) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // fillParentMaxWidth is defined only on LazyItemScope, and invoke takes the scope as a
        // parameter rather than a receiver, so the modifier is built inside with(scope).
        Row(
            modifier = with(scope) { Modifier.fillParentMaxWidth() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CircularProgressIndicator(
                color = StaticColors.grey4,
                backgroundColor = Color.Black.copy(alpha = 0.15f)
            )
        }
        // The content runs after the Row and receives callbacks that do nothing after a load or
        // a failure.
        scope.content(NoOpAction, IgnoreErrorCallback)
    }
}
