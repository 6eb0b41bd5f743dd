/*
 * Fill button style for profile screens that returns a fixed button size of 3 and an icon-to-text
 * gap read from the 8dp pixel dimension resource.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.R;
import com.syrino.android.app.component.button.style.FillButtonStyle;
import com.syrino.android.app.models.dimensions.MNDimen;

public final class ProfileFillButtonStyle extends FillButtonStyle {
    public final int buttonSize;
    public final MNDimen iconTextPadding;

    public ProfileFillButtonStyle() {
        buttonSize = 3;
        iconTextPadding = MNDimen.Companion.fromDimensionRes(R.dimen.pixel_8dp);
    }

    @Override
    public final MNDimen getIconTextPadding() {
        return iconTextPadding;
    }

    @Override
    public final int getButtonSize() {
        return buttonSize;
    }
}
