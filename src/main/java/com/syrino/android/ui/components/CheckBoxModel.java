package com.syrino.android.ui.components;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/** A check box's text, state and tooltip icon; listeners hear of a change and of a tap on the tooltip. */
public class CheckBoxModel extends BaseComponentModel<CheckBoxModel> {
    /** The text's colour. */
    public enum TextColorStyle {
        GREY_1(R.color.grey_1), PRIMARY_TEXT(R.color.text_primary);

        public final int colorRes;

        TextColorStyle(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /** The box's colour: SPACE takes its theme context's colour. */
    public enum ColorStyle { DEFAULT, SPACE, NETWORK }

    private MNString text = MNString.EMPTY;
    private boolean checked;
    private int tooltipResId;
    private MNAction onCheckChanged;
    private MNAction onTooltipClick;
    private Object dataTag;
    public int style;
    public MNColor tooltipColor;
    public int tooltipSize = 24;
    public TextColorStyle textColorStyle = TextColorStyle.PRIMARY_TEXT;
    public ColorStyle colorStyle = ColorStyle.DEFAULT;

    public MNString getText() {
        return text;
    }

    public CheckBoxModel setText(int textRes) {
        text = MNString.Companion.fromStringRes(textRes);
        return this;
    }

    public CheckBoxModel setText(String text) {
        this.text = MNString.Companion.fromString(text);
        return this;
    }

    public Object getDataTag() {
        return dataTag;
    }

    /** The data that the box stands for, such as the option that it chooses. */
    public CheckBoxModel setDataTag(Object dataTag) {
        this.dataTag = dataTag;
        return this;
    }

    /** 0 draws a check box, 1 a radio button. */
    public CheckBoxModel setStyle(int style) {
        this.style = style;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public CheckBoxModel toggleChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /** Sets the state as the user's tap does, telling the listener. */
    public void check(boolean checked) {
        this.checked = checked;
        if (onCheckChanged != null) onCheckChanged.run();
    }

    public int getTooltipResId() {
        return tooltipResId;
    }

    public CheckBoxModel setTooltip(int tooltipResId) {
        this.tooltipResId = tooltipResId;
        return this;
    }

    public CheckBoxModel setOnCheckChangedListener(MNAction listener) {
        onCheckChanged = listener;
        return this;
    }

    public MNAction getTooltipClickListener() {
        return onTooltipClick;
    }

    public void signalTooltipClick() {
        if (onTooltipClick != null) onTooltipClick.run();
    }

    public CheckBoxModel setTooltipClickListener(MNAction listener) {
        onTooltipClick = listener;
        return this;
    }

    public CheckBoxModel setColorStyle(ColorStyle colorStyle) {
        this.colorStyle = colorStyle;
        return this;
    }
}
