/*
 * Horizontal pager-style layout manager whose flings move by at most one item. Each fling's travel
 * distance is estimated with a flywheel model, and the resulting position is then limited to one
 * step from the stored snapPosition. A listener, when set, receives each horizontal snap result.
 * Smooth scrolls store their target as the new snapPosition, so the next fling steps from there.
 */
package com.syrino.android.legacy;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.Config;
import com.syrino.android.ui.views.recycler.SnappyLinearLayoutManager;

import legacysupport.PositionSmoothScroller;

public class CommunitiesSnappyLinearLayoutManager
    extends SnappyLinearLayoutManager {

    /**
     * This works out to about 2.358, which makes the exponent factor DECELERATION_RATE /
     * (DECELERATION_RATE - 1) about 1.736.
     */
    public static final float DECELERATION_RATE =
        (float) (Math.log(0.78) / Math.log(0.9));
    public final double physicalCoefficient;
    /**
     * This is the last snap target, not a measured scroll position. It changes only through
     * horizontal flings and smoothScrollToPosition.
     */
    public int snapPosition = 0;
    /**
     * This stays null with the one-argument constructor, so no notifications are sent.
     */
    public MNConsumer positionListener;

    public CommunitiesSnappyLinearLayoutManager(Context context) {
        super(context);
        // gravity in inches/s^2, scaled to pixels and a tuning factor
        physicalCoefficient = context.getResources().getDisplayMetrics().density
            * 386.0885886511961
            * 160.0
            * 0.84;
    }

    public CommunitiesSnappyLinearLayoutManager(
        Context context,
        int orientation,
        boolean reverseLayout,
        MNConsumer<Integer> positionListener) {
        super(context, orientation, reverseLayout);
        // gravity in inches/s^2, scaled to pixels and a tuning factor
        physicalCoefficient = context.getResources().getDisplayMetrics().density
            * 386.0885886511961
            * 160.0
            * 0.84;
        this.positionListener = positionListener;
    }

    /**
     * The result is position ± 1 at most, clamped to 0 and to the last item index. For example, a
     * distance of 0.4 of a span moves nothing: from position 3, a backward fling gives ceil(2.6) =
     * 3 and a forward one gives (int) 3.4 = 3. Only a full span reaches 2 or 4.
     */
    public final int computeFlingPosition(
        int velocity,
        int span,
        int position) {

        //Estimate the distance traveled from a flywheel start, given an initial finger velocity.
        //Gesture scrolling applies a normal deceleration. We approximate the duration.
        double gestureDist = Math.abs((double) velocity) * 0.35f;
        // A zero velocity gives log(0) = -infinity, so exp() yields a flywheel distance of 0 and
        // the position stays unchanged.
        double duration = Math.log(gestureDist /
            (ViewConfiguration.getScrollFriction() *
                physicalCoefficient));

        //The flywheel distance is the distance traveled by the duration measured above.
        double flywheelDistance =
            ViewConfiguration.getScrollFriction() *
                physicalCoefficient *
                Math.exp(
                    (DECELERATION_RATE / (DECELERATION_RATE - 1.0)) *
                        duration);

        //Move by at most one item in the direction of the fling.
        if (velocity < 0) {
            position = (int) Math.max(
                Math.ceil((float) position - Math.min(
                    flywheelDistance / span,
                    1.0d)), 0.0);
        } else {
            position = (int) Math.min(
                Math.min(
                    flywheelDistance / span,
                    1.0d) + position,
                getItemCount() - 1);
        }

        return position;
    }

    public int getCurrentPosition() {
        return snapPosition;
    }

    /**
     * Override to change the position of the fling.
     */
    @Override
    public int getPositionForVelocity(
        int velocityX,
        int velocityY) {

        if (getChildCount() == 0) {
            return 0;
        }

        if (getOrientation() == HORIZONTAL) { //LEFT OR RIGHT
            View referenceChild = getChildAt(0);
            int finPos;

            // If the first child is more than half a screen width off the left edge, the second
            // child is used as the reference instead.
            if (referenceChild.getLeft() + Config.getScreenWidthDeprecated() / 2 < 0) {
                referenceChild = getChildAt(1);
                finPos =
                    computeFlingPosition(
                        velocityX,
                        referenceChild.getWidth(),
                        this.getPosition(referenceChild));
            } else {
                finPos =
                    computeFlingPosition(
                        velocityX,
                        referenceChild.getWidth(),
                        this.getPosition(referenceChild));
            }

            // Whatever distance the fling computed, snapPosition moves by at most one step toward
            // it.
            if (finPos > snapPosition) {
                snapPosition = snapPosition+1;
            } else if (finPos < snapPosition){
                snapPosition=snapPosition-1;

            }

            // The listener is called on every horizontal fling, even when snapPosition did not
            // change.
            if(positionListener != null) {
                positionListener.accept(snapPosition);
            }


            return snapPosition;
        } else { //VERTICAL BEHAVIOR
            // Vertical flings return the computed position directly and neither update
            // snapPosition nor notify the listener.
            View child = getChildAt(0);
            return computeFlingPosition(
                velocityY,
                child.getHeight(),
                this.getPosition(child));
        }
    }

    @Override
    public void smoothScrollToPosition(
        RecyclerView recyclerView,
        RecyclerView.State state,
        int position) {
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        // The target is stored right after the scroll starts, so getCurrentPosition reports it
        // before the scroll has finished.
        snapPosition = position;
    }
}
