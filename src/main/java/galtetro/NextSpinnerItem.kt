/*
 * Fills the spinner slot for the next page. invoke hands the pageable model's next page key and
 * the caller's trigger lambda to defaultSpinner on the given list scope, and the key is read at
 * call time.
 */
package galtetro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.ui.compose.components.galtetro.GalteTroModel
import com.syrino.android.ui.compose.components.galtetro.defaultSpinner

class NextSpinnerItem(
    private val model: GalteTroModel<Int, String>
): (LazyListScope, LazyItemScope.(ItemsPlaceholder, ItemsPlaceholderTrigger) -> Unit) -> Unit
{
    override fun invoke(
        scope: LazyListScope,
        pageLoaderTrigger: LazyItemScope.(ItemsPlaceholder, ItemsPlaceholderTrigger) -> Unit
    ) {
        scope.defaultSpinner(model.pageableModel.nextPageKey, pageLoaderTrigger)
    }
}
