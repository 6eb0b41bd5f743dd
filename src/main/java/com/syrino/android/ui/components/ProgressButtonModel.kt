package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A button for an item with progress: its image, title, HTML subtitle, progress in percent,
 * right icon and busy state; the reset action, when offered, sets the progress back to none.
 */
class ProgressButtonModel : BaseComponentModel<ProgressButtonModel>() {
    var title: CharSequence = ""
    var subTitle: String? = null
    var imageUrl: String? = null
    var hasVideoIcon = false
    var progress = 0
    var shouldShowProgressBar = true
    var isResetProgressOn = false
    var onResetProgress: () -> Unit = {}
    @DrawableRes
    var rightIconResId = 0

    fun markBusy() = apply { isBusy = true }.markDirty()

    fun hasImage() = !imageUrl.isNullOrBlank()

    fun hasSubTitle() = !subTitle.isNullOrBlank()

    fun hasProgress() = progress > 0

    fun hasRightIcon() = rightIconResId != 0

    fun resetProgress() {
        progress = 0
        markDirty()
        onResetProgress()
    }
}
