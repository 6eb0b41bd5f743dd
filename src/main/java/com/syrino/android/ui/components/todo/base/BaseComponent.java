package com.syrino.android.ui.components.todo.base;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.R;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.ThemeContext;

/**
 * A piece of screen built from a layout and drawn from its model: C is the component's own type,
 * M its model's. Marking the model dirty draws the view again; a tap on the view runs the model's
 * click handler.
 */
public abstract class BaseComponent<C extends BaseComponent<C, M>, M extends BaseComponentModel<M>> implements SubscriptionHandler {
    private final M model;
    private View rootView;
    private int horizontalPaddingRes;
    private int paddingRes;
    private boolean fullWidth;
    private final int[] margins = new int[4];
    private final boolean[] marginIsRes = new boolean[4];

    public BaseComponent(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    public abstract int getLayoutResource();

    public boolean hasRootView() {
        return rootView != null;
    }

    public View getRootView() {
        return rootView;
    }

    /** The left edge of the component's view on the screen, in pixels. */
    public int getXOnScreen() {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        return location[0];
    }

    public int getXCenterOnScreen() {
        return getXOnScreen() + rootView.getWidth() / 2;
    }

    public Context getViewContext() {
        return rootView.getContext();
    }

    /** The activity that shows the component. */
    /** A component's requests live as long as its activity. */
    @Override
    public Lifecycle getLifecycle() {
        return ((LifecycleOwner) getActivity()).getLifecycle();
    }

    public Activity getActivity() {
        Context context = getViewContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    public boolean isLayoutInitialized() {
        return rootView != null;
    }

    public View createView(LayoutInflater inflater) {
        return createView(inflater, null);
    }

    /** Inflates the layout, sets it up once and draws it from the model. */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = onCreateRootView(inflater, parent);
        if (paddingRes != 0) {
            int padding = resolveDimen(paddingRes);
            rootView.setPadding(padding, padding, padding, padding);
        }
        if (horizontalPaddingRes != 0) {
            int padding = resolveDimen(horizontalPaddingRes);
            rootView.setPadding(padding, rootView.getPaddingTop(), padding, rootView.getPaddingBottom());
        }
        rootView.setOnClickListener(view -> onClick());
        onInitializeLayout(rootView);
        model.setOnDirtyListener(this::renderAndPopulate);
        model.setOnFocusRequest(() -> rootView.requestFocus());
        renderAndPopulate();
        return rootView;
    }

    /** Makes the component's view; by default from its layout. */
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getLayoutResource(), parent, false);
    }

    /** Draws the view again from the model; does nothing before the view exists. */
    public void renderAndPopulate() {
        if (!isLayoutInitialized()) return;
        onPopulateView();
        onRenderLayout();
        rootView.setVisibility(model.getVisibility());
    }

    /** Sets up the new view once, before it is first drawn. */
    protected abstract void onInitializeLayout(View view);

    /** Puts the model's data into the view. */
    protected abstract void onPopulateView();

    /** Applies the model's look to the view. */
    protected abstract void onRenderLayout();

    protected void onClick() {
        invokeClickListener(true);
    }

    /** Runs the model's click handler, if it has one. */
    public void invokeClickListener(boolean fromView) {
        model.invokeOnClickHandler();
    }

    /** Makes taps on these views count as taps on the component. */
    protected void attachViewClickListener(View... views) {
        for (View view : views) view.setOnClickListener(v -> onClick());
    }

    protected void detachRootViewClickListener() {
        rootView.setOnClickListener(null);
        rootView.setClickable(false);
    }

    /** Turns the component on or off for input. */
    public void setEnabled(boolean enabled) {
        onEnableChanged(enabled);
    }

    protected void onEnableChanged(boolean isEnabled) {
    }

    /** Shows or hides the component's busy state. */
    public void showSpinner(boolean show) {
        onShowSpinner(show);
    }

    protected void onShowSpinner(boolean show) {
    }

    /** Takes the component's view out of its parent. */
    public void remove() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Opens a link tapped in the component's text. */
    protected void linkClickOverride(String url, Context context) {
        AppUtil.launchBrowser(context, url);
    }

    public int resolveColor(int colorRes) {
        return ContextCompat.getColor(getViewContext(), colorRes);
    }

    public int resolveDimen(int dimenRes) {
        return getViewContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public String resolveString(int stringRes, Object... formatArgs) {
        return getViewContext().getString(stringRes, formatArgs);
    }

    public ThemeContext getThemeContext() {
        return model.getThemeContext();
    }

    public C withLeftMargin(int pixels) {
        margins[0] = pixels;
        return self();
    }

    /** Sets the top margin, on the shown view too. */
    public C withTopMargin(int pixels) {
        margins[1] = pixels;
        marginIsRes[1] = false;
        if (rootView != null && rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            rootView.setLayoutParams(applyMargins((ViewGroup.MarginLayoutParams) rootView.getLayoutParams()));
        }
        return self();
    }

    public C withLeftMarginRes(int dimenRes) {
        margins[0] = dimenRes;
        marginIsRes[0] = true;
        return self();
    }

    public C withTopMarginRes(int dimenRes) {
        margins[1] = dimenRes;
        marginIsRes[1] = true;
        return self();
    }

    public C withBottomMarginRes(int dimenRes) {
        margins[3] = dimenRes;
        marginIsRes[3] = true;
        return self();
    }

    public C withHorizontalMarginsRes(int dimenRes) {
        margins[0] = margins[2] = dimenRes;
        marginIsRes[0] = marginIsRes[2] = true;
        return self();
    }

    public C withVerticalMarginRes(int dimenRes) {
        margins[1] = margins[3] = dimenRes;
        marginIsRes[1] = marginIsRes[3] = true;
        return self();
    }

    /** Pads the component's view on its left and right. */
    public C withHorizontalPaddingRes(int dimenRes) {
        horizontalPaddingRes = dimenRes;
        return self();
    }

    /** Pads the component's view on all sides. */
    public C withPaddingRes(int dimenRes) {
        paddingRes = dimenRes;
        return self();
    }

    /** Makes the component's view as wide as its container. */
    public C setAsFullWidth() {
        fullWidth = true;
        return self();
    }

    public C withDefaultHorizontalMargins() {
        return withDefaultHorizontalPadding();
    }

    /** Keeps the component off the screen's sides by the default 16dp. */
    public C withDefaultHorizontalPadding() {
        margins[0] = margins[2] = R.dimen.pixel_16dp;
        marginIsRes[0] = marginIsRes[2] = true;
        return self();
    }

    /** Runs the listener when the component is tapped. */
    public C setOnClickListener(MNAction listener) {
        model.setOnClickHandler(listener);
        return self();
    }

    /** The layout params given, with the margins set by the with...Margin calls, in pixels. */
    public <P extends ViewGroup.MarginLayoutParams> P applyMargins(P params) {
        int[] pixels = new int[4];
        for (int i = 0; i < 4; i++) pixels[i] = marginIsRes[i] ? resolveDimen(margins[i]) : margins[i];
        params.setMargins(pixels[0], pixels[1], pixels[2], pixels[3]);
        if (fullWidth) params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    @SuppressWarnings("unchecked")
    private C self() {
        return (C) this;
    }
}
