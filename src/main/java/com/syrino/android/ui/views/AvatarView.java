package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.models.shared.Avatar;

import coil.Coil;
import coil.request.ImageRequest;

/** A round picture of a person, from its avatar model. */
public class AvatarView extends ShapeableImageView {
    private Avatar model = Avatar.EMPTY;
    public final StyleModel styleModel = new StyleModel();

    /** The look of the avatar's presence dot: the colour of its border, that of what the avatar stands on. */
    public static class StyleModel {
        public MNColor presenceIndicatorBorderColor;

        public void setPresenceIndicatorBorderColor(MNColor color) {
            presenceIndicatorBorderColor = color;
        }
    }

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShapeAppearanceModel(getShapeAppearanceModel().withCornerSize(new RelativeCornerSize(0.5f)));
    }

    public Avatar getModel() {
        return model;
    }

    public void setModel(Avatar model) {
        this.model = model;
    }

    /** Shows the current model's picture. */
    public void refreshData() {
        Coil.imageLoader(getContext()).enqueue(new ImageRequest.Builder(getContext())
            .data(model.getImageUrl())
            .placeholder(R.drawable.greyed_default_avatar)
            .error(R.drawable.greyed_default_avatar)
            .target(this)
            .build());
    }

    public void refresh() {
        refreshData();
    }

    /** Shows the picture at the url. */
    public void setAvatarUrl(String url) {
        setModel(new Avatar(null, url, false));
    }

    /** Sets the avatar's width and height, in dp. */
    public void setSize(int sizeDp) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        setLayoutParams(params);
    }
}
