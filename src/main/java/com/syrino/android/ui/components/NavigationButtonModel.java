/*
 * Holds the state that a NavigationButtonComponent draws. That state is resolvable title and
 * subtitle strings with line limits, avatars, a left icon, an indicator count, two badges, a click
 * analytics event and, through the base model, a busy flag. Setters return the model so that calls
 * can be chained. Zero and empty values mean absent, and getShowLeftIcon, getHasIndicator and
 * hasAvatars derive their answers from them. markBusy and markIdle change the busy flag and then
 * call markDirty.
 */
package com.syrino.android.ui.components;

import com.syrino.android.app.analytics.ClickAnalyticsEventModel;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.models.shared.Avatar;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A button that leads to another screen: its title and subtitle, optional avatars, left icon,
 * new-item count and badges, and whether it is busy.
 */
public class NavigationButtonModel extends BaseComponentModel<NavigationButtonModel> {
    /**
     * Starts as MNString.EMPTY rather than null, and the component resolves it with get on each
     * populate.
     */
    private MNString title = MNString.EMPTY;
    private int titleMaxLines = 1;
    private MNString subtitle = MNString.EMPTY;
    private int subtitleMaxLines = 2;
    /**
     * Starts empty. hasAvatars calls isEmpty on it, so the list given to setAvatars must not be
     * null.
     */
    private List<Avatar> avatars = new ArrayList<>();
    /**
     * A drawable resource id, where 0 means no left icon, as getShowLeftIcon checks.
     */
    private int leftIcon = 0;
    /**
     * Only a positive count counts as an indicator: 3 makes getHasIndicator true, while 0 or -1
     * make it false.
     */
    private int indicatorCount = 0;
    /**
     * Null means no badge, and the component hides its badge view in that case.
     */
    private BadgeModel badge;
    private BadgeModel titleBadge;
    private ClickAnalyticsEventModel clickAnalyticsEventModel;

    public MNString getTitle() { return title; }
    public NavigationButtonModel setTitle(MNString title) { this.title = title; return this; }
    public int getTitleMaxLines() { return titleMaxLines; }
    public NavigationButtonModel setTitleMaxLines(int lines) { titleMaxLines = lines; return this; }
    public MNString getSubtitle() { return subtitle; }
    public NavigationButtonModel setSubtitle(MNString subtitle) { this.subtitle = subtitle; return this; }
    public int getSubtitleMaxLines() { return subtitleMaxLines; }
    public List<Avatar> getAvatars() { return avatars; }
    public NavigationButtonModel setAvatars(List<Avatar> avatars) { this.avatars = avatars; return this; }
    public boolean hasAvatars() { return !avatars.isEmpty(); }
    public int getLeftIcon() { return leftIcon; }
    public NavigationButtonModel setLeftIcon(int leftIcon) { this.leftIcon = leftIcon; return this; }
    public boolean getShowLeftIcon() { return leftIcon != 0; }
    public int getIndicatorCount() { return indicatorCount; }
    public NavigationButtonModel setIndicatorCount(int count) { indicatorCount = count; return this; }
    public boolean getHasIndicator() { return indicatorCount > 0; }
    public BadgeModel getBadge() { return badge; }
    public NavigationButtonModel setBadge(BadgeModel badge) { this.badge = badge; return this; }
    public BadgeModel getTitleBadge() { return titleBadge; }
    public NavigationButtonModel setTitleBadge(BadgeModel badge) { titleBadge = badge; return this; }

    /** Shows the button busy until it is marked idle. */
    public NavigationButtonModel markBusy() { setBusy(true); return markDirty(); }
    /**
     * Clears the busy flag, then returns the model that markDirty returns.
     */
    public NavigationButtonModel markIdle() { setBusy(false); return markDirty(); }

    public ClickAnalyticsEventModel getClickAnalyticsEventModel() { return clickAnalyticsEventModel; }
    public NavigationButtonModel setClickAnalyticsEventModel(ClickAnalyticsEventModel model) { clickAnalyticsEventModel = model; return this; }
}
