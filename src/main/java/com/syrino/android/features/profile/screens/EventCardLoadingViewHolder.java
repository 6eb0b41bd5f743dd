/*
 * List row holder for a paginated adapter that stacks a loading spinner and a mini event card in
 * one FrameLayout. It returns the card as its content view and the spinner as its loading view,
 * which are the two views the base holder queries.
 */
package com.syrino.android.features.profile.screens;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.syrino.android.data.json.EventData;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.ViewGroupKt;
import com.syrino.android.features.content.shared.MiniEventCardComponent;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.views.SpinnerView;

public final class EventCardLoadingViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder {

    public final MiniEventCardComponent eventCard;
    public final SpinnerView loadingSpinner;

    public EventCardLoadingViewHolder(FrameLayout root) {
        super(root);

        loadingSpinner = new SpinnerView(root.getContext())
            .setColor(SpinnerView.Color.LIGHT)
            .setSize(48);

        // The card is built from an Event wrapping an empty EventData so its view can be inflated
        // in the constructor, before any real event exists.
        eventCard = MiniEventCardComponent.create(new Event(new EventData()));
        eventCard.createView(ViewGroupKt.getInflater(root), root);

        // The spinner is added first, so the card is drawn over it. The gravity cast below only
        // works after addView, because FrameLayout then supplies FrameLayout.LayoutParams.
        root.addView(loadingSpinner);
        root.addView(eventCard.getRootView());

        ((FrameLayout.LayoutParams) loadingSpinner.getLayoutParams()).gravity = Gravity.CENTER;
    }

    @Override
    public final View getContentView() {
        return eventCard.getRootView();
    }

    @Override
    public final View getLoadingView() {
        return loadingSpinner;
    }
}
