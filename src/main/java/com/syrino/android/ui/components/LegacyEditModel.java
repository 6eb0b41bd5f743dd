package com.syrino.android.ui.components;

import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/**
 * A text field with its title, text, optional icons and badge, and an optional limit on its
 * length with a counter of what is left.
 */
public class LegacyEditModel extends BaseComponentModel<LegacyEditModel> {
    private int titleTextRes = 0;
    private String inputText = "";
    private int leftIconResId = 0;
    private int rightIconResId = 0;
    private BadgeModel badge;
    private boolean showInputLimit;
    private int inputLimit = 0;
    private boolean enabled = true;
    private boolean eventsSuspended;

    public int getTitleTextRes() { return titleTextRes; }
    public LegacyEditModel setTitleText(int titleTextRes) { this.titleTextRes = titleTextRes; return this; }
    public String getInputText() { return inputText; }
    public LegacyEditModel setInputText(String inputText) { this.inputText = inputText; return this; }
    public int getLeftIconResId() { return leftIconResId; }
    public LegacyEditModel setLeftIconResId(int resId) { leftIconResId = resId; return this; }
    public int getRightIconResId() { return rightIconResId; }
    public LegacyEditModel setRightIconResId(int resId) { rightIconResId = resId; return this; }

    /** Puts a button that clears the text at the field's right end. */
    public LegacyEditModel setClearButton() { return setRightIconResId(com.syrino.android.R.drawable.close_24); }

    public BadgeModel getBadge() { return badge; }
    public LegacyEditModel setBadge(BadgeModel badge) { this.badge = badge; return this; }
    public boolean getShowInputLimit() { return showInputLimit; }
    public LegacyEditModel setShowInputLimit(boolean show) { showInputLimit = show; return this; }
    public int getInputLimit() { return inputLimit; }
    public LegacyEditModel setInputLimit(int limit) { inputLimit = limit; return this; }
    public boolean isEnabled() { return enabled; }
    public LegacyEditModel setEnabled(boolean enabled) { this.enabled = enabled; return this; }

    /** While suspended, the field neither takes focus nor reports taps. */
    public boolean areEventsSuspended() { return eventsSuspended; }
    public LegacyEditModel suspendEvents(boolean suspended) { eventsSuspended = suspended; return this; }
}
