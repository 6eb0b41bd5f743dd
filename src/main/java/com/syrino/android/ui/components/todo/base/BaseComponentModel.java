package com.syrino.android.ui.components.todo.base;

import android.view.View;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.api.ThemeContext;

/** A component's data, its visibility and its click handler; M is the model's own type. */
public abstract class BaseComponentModel<M extends BaseComponentModel<M>> {
    private int visibility = View.VISIBLE;
    private MNAction onClickHandler;
    private Runnable onDirtyListener;
    private Runnable onFocusRequest;
    private boolean busy;
    private ThemeContext themeContext = ThemeContext.DEFAULT;

    @SuppressWarnings("unchecked")
    private M self() {
        return (M) this;
    }

    void setOnDirtyListener(Runnable listener) {
        onDirtyListener = listener;
    }

    void setOnFocusRequest(Runnable listener) {
        onFocusRequest = listener;
    }

    /** Moves the focus to the component that shows this model. */
    public void requestFocus() {
        if (onFocusRequest != null) onFocusRequest.run();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Tells the component that shows this model to draw it again. */
    public M markDirty() {
        if (onDirtyListener != null) onDirtyListener.run();
        return self();
    }

    public int getVisibility() {
        return visibility;
    }

    public M setVisibilityFlag(int visibility, boolean markDirty) {
        this.visibility = visibility;
        return markDirty ? markDirty() : self();
    }

    public M gone() {
        return setVisibilityFlag(View.GONE, true);
    }

    public M show() {
        return setVisibilityFlag(View.VISIBLE, true);
    }

    /** Where the component takes its brand colours from. */
    public ThemeContext getThemeContext() {
        return themeContext;
    }

    public M setThemeContext(ThemeContext themeContext) {
        this.themeContext = themeContext;
        return self();
    }

    public M toggleGone(boolean gone) {
        return setVisibilityFlag(gone ? View.GONE : View.VISIBLE, true);
    }

    public M toggleGone() {
        return toggleGone(true);
    }

    public M setOnClickHandler(MNAction handler) {
        onClickHandler = handler;
        return self();
    }

    void invokeOnClickHandler() {
        if (onClickHandler != null) onClickHandler.run();
    }

    public boolean hasClickHandler() {
        return onClickHandler != null;
    }

    /** Runs the click handler, if there is one, as a tap on the component would. */
    public void signalClick() {
        invokeOnClickHandler();
    }
}
