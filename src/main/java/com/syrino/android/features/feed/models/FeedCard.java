package com.syrino.android.features.feed.models;

import com.syrino.android.data.json.FeedData;

import java.io.Serializable;

/** A card of a feed, kept by its id in Feed so that every feed showing it shows its changes. */
public abstract class FeedCard implements Serializable {
    private final FeedData feedData;

    protected FeedCard(FeedData feedData) {
        this.feedData = feedData;
    }

    public FeedData getFeedData() {
        return feedData;
    }

    public String getId() {
        return feedData.getId();
    }

    /** Takes the card out of every feed. */
    public void dismiss() {
        Feed.removeCard(this);
    }

    /** Draws the card again in every feed that shows it. */
    public void notifyChange() {
        Feed.refreshCard(this);
    }
}
