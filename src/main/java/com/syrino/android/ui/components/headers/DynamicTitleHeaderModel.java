/*
 * Holds what a dynamic title header shows, as a builder whose setters each return the model so
 * that calls can be chained. Title and context start as MNString.EMPTY, not null, which lets
 * hasContext call into context directly; passing null to setContext would make hasContext throw
 * NullPointerException. The avatar URL, both badges and the fragment start null, and the header
 * component treats a null avatar URL as no avatar.
 */
package com.syrino.android.ui.components.headers;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;
import com.syrino.android.ui.fragments.component.FullComponentFragment;

/**
 * A screen's large header that collapses into a title bar: its title, the context above it (such
 * as the space it belongs to), an avatar, badges above and below, and the screen it heads.
 */
public class DynamicTitleHeaderModel extends BaseComponentModel<DynamicTitleHeaderModel> {
    private MNString title = MNString.EMPTY;
    private MNString context = MNString.EMPTY;
    private String avatarUrl;
    private BadgeModel topBadge;
    private BadgeModel bottomBadge;
    private FullComponentFragment fragment;

    public MNString getTitle() { return title; }
    public DynamicTitleHeaderModel setTitle(MNString title) { this.title = title; return this; }
    public MNString getContext() { return context; }
    public DynamicTitleHeaderModel setContext(MNString context) { this.context = context; return this; }
    /**
     * A blank context counts as none, and the header then hides its context line.
     */
    public boolean hasContext() { return context.isNotBlank(); }
    public String getAvatarUrl() { return avatarUrl; }
    public DynamicTitleHeaderModel setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; return this; }
    public BadgeModel getTopBadge() { return topBadge; }
    public DynamicTitleHeaderModel setTopBadge(BadgeModel badge) { topBadge = badge; return this; }
    public BadgeModel getBottomBadge() { return bottomBadge; }
    public DynamicTitleHeaderModel setBottomBadge(BadgeModel badge) { bottomBadge = badge; return this; }
    public FullComponentFragment getFragment() { return fragment; }
    public DynamicTitleHeaderModel setFragment(FullComponentFragment fragment) { this.fragment = fragment; return this; }
    /**
     * False until setFragment is called; without a fragment the header's close button stays
     * hidden.
     */
    public boolean hasFragment() { return fragment != null; }
}
