/*
 * Serves as a plain Kotlin (Any?) -> Unit click handler for an article composite. The item is cast
 * to ContainerModel for action 0 and to TextModel for any other action, and every path then calls
 * onCardClicked.
 */
package app.article.callbacks

import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel

// Forwards a click on a part of an ArticleComposite to the card; the action number picks the expected model type.
class ArticleClickFunction(val composite: ArticleComposite, val action: Int) :
    (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (action) {
            0 -> {
                // A mismatched or null item throws here, so the card click is never forwarded for
                // it.
                val model = item as ContainerModel
                composite.onCardClicked()
            }

            1 -> {
                val model = item as TextModel
                when (action) {
                    1 -> {
                        composite.onCardClicked()
                    }

                    else -> composite.onCardClicked()
                }
            }
            else -> {
                val model = item as TextModel
                when (action) {
                    1 -> {
                        composite.onCardClicked()
                    }

                    else -> composite.onCardClicked()
                }
            }
        }
    }
}
