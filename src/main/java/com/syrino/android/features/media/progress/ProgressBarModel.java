/*
 * Holds the value that ProgressBarComponent sets on its bar.
 */
package com.syrino.android.features.media.progress;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/** A progress bar's progress, in percent. */
public class ProgressBarModel extends BaseComponentModel<ProgressBarModel> {
    private int currentProgress;

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        // Marks the model dirty on every set, even when the value does not change.
        markDirty();
    }
}
