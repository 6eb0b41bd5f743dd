package com.syrino.android.features.settings.components;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/**
 * A setting whose value the user edits in place: its label and value, who hears each change of the
 * text, and who saves it (answering whether the save worked).
 */
public class SettingsEditModel extends BaseComponentModel<SettingsEditModel> {
    private CharSequence label = "";
    private String value = "";
    private MNConsumer<String> onTextChanged;
    private MNConsumer<MNConsumer<? super Boolean>> onEditSave;

    public SettingsEditModel markIdle() { setBusy(false); return markDirty(); }

    public CharSequence getLabel() { return label; }
    public SettingsEditModel setLabel(CharSequence label) { this.label = label; return this; }
    public String getValue() { return value; }
    public SettingsEditModel setValue(String value) { this.value = value; return this; }
    public SettingsEditModel setOnTextChanged(MNConsumer<String> listener) { onTextChanged = listener; return this; }
    public SettingsEditModel setOnEditSave(MNConsumer<MNConsumer<? super Boolean>> handler) { onEditSave = handler; return this; }

    public void signalTextChanged(String text) {
        if (onTextChanged != null) onTextChanged.accept(text);
    }

    /** Asks for the edited value to be saved; the result goes to onSaved. */
    public void signalEditSave(MNConsumer<? super Boolean> onSaved) {
        if (onEditSave != null) onEditSave.accept(onSaved);
        else onSaved.accept(true);
    }
}
