package galtetro

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.ui.compose.components.galtetro.`ComposableSingletons$GalteTroComponentKt`

// region ButtonItemBuilder

object ButtonItemBuilder : (LazyListScope) -> Unit {
    /**
     * Adds exactly one item whose content is the lambda-3 composable from the infinite loading
     * component.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = `ComposableSingletons$GalteTroComponentKt`.`lambda-3`)
    }
}

// endregion ButtonItemBuilder
