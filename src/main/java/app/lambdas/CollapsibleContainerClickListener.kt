/*
 * Click listener that flips a CollapsibleContainerComponent between expanded and collapsed. Both
 * variants run the same toggle with the opposite of model.isExpanded, so the variant does not
 * change behaviour.
 */
package app.lambdas

import android.view.View
import com.syrino.android.ui.components.CollapsibleContainerComponent

class CollapsibleContainerClickListener(
    @JvmField val container: CollapsibleContainerComponent,
    @JvmField val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                container.toggleExpansion(!container.model.isExpanded)
                return
            }
            else -> {
                container.toggleExpansion(!container.model.isExpanded)
                return
            }
        }
    }
}
