package galtetro

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator

object SpinnerItemBuilder : (LazyListScope) -> Unit {
    /**
     * Adds exactly one item whose content is the spinner item of the infinite loading
     * component's previews.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item { CircularProgressIndicator() }
    }
}
