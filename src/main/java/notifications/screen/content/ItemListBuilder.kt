/*
 * Builds notification UI in one of two ways, chosen by the mode given at construction. Mode 0
 * ignores its argument and inflates a preview card as a classic View through the fragment's layout
 * inflater, tagging the view with its component. Any other mode treats the argument as a
 * LazyListScope and adds one list item per entry in NotificationManager.items, with an empty-state
 * item first when there are none. Keys, content types and item content all come from that same
 * read of the list.
 */
package notifications.screen.content

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.R
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.ContentTypeCallback
import com.syrino.android.features.notifications.screens.ContentTypeLambda
import com.syrino.android.features.notifications.screens.ItemKeyCallback
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.notifications.screens.NotificationItemContent
import com.syrino.android.ui.components.todo.base.BaseComponent

internal class ItemListBuilder(
    private val fragment: NotificationFragment,
    private val mode: Int
) : (Any) -> Any {
    // Mode 0 creates the card view for a notification; any other mode fills the lazy notification list.
    override operator fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                // In mode 0 the argument is never read, and the card starts from a default model.
                val component: BaseComponent<ItemPreviewCardComponent, ItemPreviewCardModel> =
                    ItemPreviewCardComponent(ItemPreviewCardModel())
                val view: View = component.createView(fragment.layoutInflater)
                // Only the View is returned, so this keeps the component reachable through getTag
                // with the same id.
                view.setTag(R.id.notification_component_key, component)
                return view
            }
            else -> {
                // Throws ClassCastException unless the caller passes a LazyListScope.
                val lazyListScope = arg as LazyListScope
                val notificationItems = NotificationManager.items
                if (notificationItems.isEmpty()) {
                    // With zero items the empty state is the only entry, and the items call below
                    // then adds a count of 0.
                    lazyListScope.item(content = EmptyStateLambda)
                }
                val keyConsumer = ItemKeyCallback(ItemKeyLambda, notificationItems)
                lazyListScope.items(
                    count = notificationItems.size,
                    key = keyConsumer,
                    contentType = ContentTypeCallback(ContentTypeLambda, notificationItems),
                    itemContent = NotificationItemContent(notificationItems, fragment)
                )
                // This branch has no value to give, so it returns Unit to meet the Any return
                // type.
                return Unit
            }
        }
    }
}
