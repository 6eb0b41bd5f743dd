/*
 * Adds one lazy list item per entry in the model's current list. kind 0 draws each entry as text
 * through VerticalItemContent, and any other kind uses ButtonItemContent.
 */
package galtetro

import androidx.compose.foundation.lazy.LazyListScope

class VerticalItemsBuilder(
    private val model: DemoPageableModel,
    private val kind: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            // Each item's content reads the list again through getItemsList when it is drawn.
            0 -> { scope.items(
                count = model.getItemsList().size,
                itemContent = { index -> VerticalItemContent(model.getItemsList())(this, index) }
            ) }
            else -> { scope.items(
                count = model.getItemsList().size,
                itemContent = { index -> ButtonItemContent(model.getItemsList())(this, index) }
            ) }
        }
    }
}
