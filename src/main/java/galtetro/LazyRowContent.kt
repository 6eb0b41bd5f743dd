/*
 * Wraps the pages extension as a (LazyListScope) -> Unit value for a lazy row's content. Each
 * invoke passes the stored model, page callbacks, spinners, item content and coroutine scope to
 * pages on the given list scope.
 */
package galtetro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.ui.compose.components.galtetro.GalteTroModel
import com.syrino.android.ui.compose.components.galtetro.pages
import kotlinx.coroutines.CoroutineScope

class LazyRowContent(
    private val model: GalteTroModel<Int, String>,
    private val onPreviousPage: LazyListScope.() -> Unit,
    private val onNextPage: LazyListScope.() -> Unit,
    private val previousSpinner: LazyListScope.(LazyItemScope.(ItemsPlaceholder, ItemsPlaceholderTrigger) -> Unit) -> Unit,
    private val nextSpinner: LazyListScope.(LazyItemScope.(ItemsPlaceholder, ItemsPlaceholderTrigger) -> Unit) -> Unit,
    private val itemContent: LazyListScope.() -> Unit,
    private val scope: CoroutineScope,
): (LazyListScope) -> Unit
{
    // The parameter is named listScope so that scope still means the CoroutineScope property.
    // Renaming it to scope would shadow that property.
    override fun invoke(listScope: LazyListScope) {
        // The model's reverseLayout is read on every invoke and not kept as a field, so the value
        // in effect when the row content is rebuilt is the one used.
        listScope.pages(
            model,
            onPreviousPage,
            onNextPage,
            previousSpinner,
            nextSpinner,
            itemContent,
            scope,
            model.reverseLayout
        )
    }
}
