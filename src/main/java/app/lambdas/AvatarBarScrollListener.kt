package app.lambdas

import android.view.View
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView

/**
 * Scrolls the avatar bar by the width of the component's recycler less twice
 * its edge offset: backwards for [DIRECTION_LEFT], forwards otherwise.
 */
class AvatarBarScrollListener(
    private val recyclerView: MNRecyclerView,
    private val component: AvatarBarComponent,
    private val direction: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val recyclerWidth = component.getBinding().recycler.getWidth()
        // The scroll distance is the recycler width minus both edge offsets. A width of 1000 with
        // an offset of 40 scrolls 920 pixels.
        val delta = (recyclerWidth - (component.edgeOffset * 2))
        val finalDelta = if (direction == DIRECTION_LEFT) -delta else delta
        // The vertical delta is always zero, so scrolling is horizontal only.
        recyclerView.smoothScrollBy(finalDelta, 0)
    }

    companion object {
        const val DIRECTION_LEFT: Int = 0
    }
}
