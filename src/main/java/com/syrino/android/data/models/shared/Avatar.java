package com.syrino.android.data.models.shared;

import com.syrino.android.data.json.MemberData;

/** What an avatar shows: a person's picture; updateTrackingMode keeps it following changes to the person. */
public class Avatar {
    public static final Avatar EMPTY = new Avatar(null, null);

    private final MemberData person;
    private final String imageUrl;
    private boolean updateTrackingMode;

    /** The blank avatar of no one, such as the one of a bar's "see more" row. */
    public Avatar() {
        this(new MemberData(), null);
    }

    public Avatar(MemberData person, String imageUrl) {
        this(person, imageUrl, false);
    }

    public Avatar(MemberData person, String imageUrl, boolean updateTrackingMode) {
        this.person = person;
        this.imageUrl = imageUrl;
        this.updateTrackingMode = updateTrackingMode;
    }

    public MemberData getPerson() {
        return person;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getUpdateTrackingMode() {
        return updateTrackingMode;
    }

    public void setUpdateTrackingMode(boolean updateTrackingMode) {
        this.updateTrackingMode = updateTrackingMode;
    }

    public static Avatar createForPerson(MemberData person) {
        return createForPerson(person, false);
    }

    public static Avatar createForPerson(MemberData person, boolean updateTrackingMode) {
        return new Avatar(person, person.getAvatarUrl(), updateTrackingMode);
    }
}
