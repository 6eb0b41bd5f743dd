/*
 * Keeps all arguments for VerticalGalteTroComponent in one object, so a vertical paged list can be
 * configured in one place and drawn later by calling the instance from composable code. invoke
 * reads only the stored values and changes none of them, so repeated calls draw the same setup.
 */
package galtetro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.components.galtetro.GalteTroModel
import com.syrino.android.ui.compose.components.galtetro.VerticalGalteTroComponent

class VerticalComponentContent(
    private val model: GalteTroModel<Int, String>,
    private val itemContent: LazyListScope.() -> Unit,
    private val modifier: Modifier,
    private val arrangement: Arrangement.Vertical,
    private val contentPadding: PaddingValues,
    private val content: LazyListScope.() -> Unit,
    private val spinner: LazyListScope.(LazyItemScope.(ItemsPlaceholder, ItemsPlaceholderTrigger) -> Unit) -> Unit,
    private val footerSpinner: LazyListScope.(LazyItemScope.(ItemsPlaceholder, ItemsPlaceholderTrigger) -> Unit) -> Unit,
    private val placeholder: LazyListScope.() -> Unit,
    private val listState: LazyListState,
) {
    /**
     * Arguments are passed by position, so their order must match
     * VerticalGalteTroComponent's signature. itemContent, content and placeholder share one
     * type, as do spinner and footerSpinner, so a swap between them still compiles.
     */
    @Composable
    operator fun invoke() {
        // listState is forwarded unchanged, so scroll position is held by the caller's state
        // object and not by this wrapper.
        VerticalGalteTroComponent(
            model,
            itemContent,
            modifier,
            arrangement,
            contentPadding,
            content,
            spinner,
            footerSpinner,
            placeholder,
            listState
        )
    }
}
