/*
 * Holds what ButtonComponent reads. The mark methods for busy, idle and enabled call markDirty so
 * the component redraws. The set methods only store the value and return this for chaining, so
 * their change shows at the next redraw. The busy flag itself lives in the base model through
 * setBusy.
 */
package com.syrino.android.app.component.button;

import com.syrino.android.app.component.HorizontalAlignment;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.component.button.style.ButtonComponentStyle;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/** A button's text and style. */
public class ButtonModel extends BaseComponentModel<ButtonModel> {
    /**
     * Empty until set, so a new button shows no label.
     */
    private MNString buttonText = MNString.EMPTY;
    /**
     * Null leaves the layout's own text look and background in place.
     */
    private ButtonComponentStyle componentStyle;
    /**
     * 0 means no start icon.
     */
    private int iconResId;
    /**
     * Receives the tapped component; null means a tap does nothing more.
     */
    private MNConsumer<Object> onClickHandler;
    /**
     * Enabled by default; the component also draws the button disabled while it is busy.
     */
    private boolean enabled = true;
    private HorizontalAlignment horizontalAnchor;
    /**
     * False keeps the layout's width; setWrapContentWidth only turns it on.
     */
    private boolean wrapContentWidth;

    public ButtonModel markBusy(boolean busy) {
        // Both branches mark dirty, so markBusy(false) redraws just as markIdle does.
        return busy ? markBusy() : markIdle();
    }

    public ButtonModel markEnabled(boolean enabled) {
        this.enabled = enabled;
        return markDirty();
    }

    /** Where the button sits in its row when it is only as wide as its content. */
    public HorizontalAlignment getHorizontalAnchor() {
        return horizontalAnchor;
    }

    public ButtonModel setHorizontalAnchor(HorizontalAlignment horizontalAnchor) {
        this.horizontalAnchor = horizontalAnchor;
        return this;
    }

    public boolean isWrapContentWidth() {
        return wrapContentWidth;
    }

    public ButtonModel setWrapContentWidth() {
        wrapContentWidth = true;
        return this;
    }

    public ButtonModel markBusy() {
        setBusy(true);
        return markDirty();
    }

    /**
     * Clears busy, so the component enables the button again if enabled is set.
     */
    public ButtonModel markIdle() {
        setBusy(false);
        return markDirty();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ButtonModel markDisabled() {
        enabled = false;
        return this;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /** Hears the button's component when it is tapped. */
    public MNConsumer<Object> getOnClickHandler() {
        return onClickHandler;
    }

    public void setOnClickHandler(MNConsumer<Object> onClickHandler) {
        this.onClickHandler = onClickHandler;
    }

    public MNString getButtonText() {
        return buttonText;
    }

    public ButtonModel setButtonText(MNString buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public ButtonComponentStyle getComponentStyle() {
        return componentStyle;
    }

    public ButtonModel setComponentStyle(ButtonComponentStyle componentStyle) {
        this.componentStyle = componentStyle;
        return this;
    }
}
