package com.syrino.android.features.media.progress

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProgressBarModel : BaseComponentModel<ProgressBarModel>() {
    var currentProgress = 0
        private set

    fun setCurrentProgress(percent: Int) = apply { currentProgress = percent }.markDirty()
}
