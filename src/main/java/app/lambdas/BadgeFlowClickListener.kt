/*
 * Click listener for a BadgeFlowComponent whose variant is fixed at construction: 0 pages forward
 * and redraws, and any other value runs the model's seeAllHandler.
 */
package app.lambdas

import android.view.View
import com.syrino.android.ui.components.BadgeFlowComponent

class BadgeFlowClickListener(
    @JvmField val badge: BadgeFlowComponent,
    @JvmField val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // The page advances first so that both refresh calls draw the new page.
                badge.model.nextPage()
                badge.refreshContent()
                badge.refreshViews()
                badge.model.markDirty()
                return
            }
            else -> {
                badge.model.seeAllHandler.run()
                return
            }
        }
    }
}
