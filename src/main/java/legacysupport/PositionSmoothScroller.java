/*
 * Takes its scroll direction from a linear layout manager and aligns the target item's start edge
 * on both axes.
 */
package legacysupport;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scrolls a linear list smoothly until the target item starts at the list's start. */
public class PositionSmoothScroller extends LinearSmoothScroller {
    private final LinearLayoutManager layoutManager;

    public PositionSmoothScroller(LinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The layout manager works the direction out from its orientation and whether the layout
        // is reversed.
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // SNAP_TO_START aligns the target with the start edge even when it comes in from the far
        // side.
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
