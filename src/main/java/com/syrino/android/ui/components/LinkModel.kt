package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A link row: a left icon or avatar, title, subtitle and right icon, each optional. The icon
 * handlers get 0 for the left icon and 1 for the right; a tap elsewhere runs the click handler.
 * avatarSize 1 is the large avatar; spinnerAlignment 0 puts the spinner on the left.
 */
class LinkModel : BaseComponentModel<LinkModel>() {
    var title: CharSequence? = null
    var titleMaxLines = 1
    var subtitle: CharSequence? = null
    var subtitleMaxLines = 2

    /** 1 puts the subtitle after the title on its line; otherwise it goes under the title. */
    var subtitleAlignment = 0
    @DrawableRes
    var leftIconResId = 0
    var paintLeftIcon = false
    @ColorRes
    var leftIconColor = 0
    var leftAvatarUrl: String? = null
    var avatarSize = 0
    var disableAvatarCircleTransformation = false
    @DrawableRes
    var rightIconResId = 0
    var paintRightIcon = false
    @ColorRes
    var rightIconColor = 0
    var isEnabled = true
    var hasMinHeight = true
    var spinnerAlignment = 1
    var onLeftIconClickHandler: MNConsumer<Int>? = null
    var onRightIconClickHandler: MNConsumer<Int>? = null

    /** The left icon's handler as a listener of the model; it gets 0 as the icon tapped. */
    fun getLeftIconClickListener(): MNConsumer<LinkModel>? = onLeftIconClickHandler?.let { handler -> MNConsumer { handler.accept(0) } }

    /** The right icon's handler as a listener of the model; it gets 1 as the icon tapped. */
    fun getRightIconClickListener(): MNConsumer<LinkModel>? = onRightIconClickHandler?.let { handler -> MNConsumer { handler.accept(1) } }

    fun hasTitle() = !title.isNullOrEmpty()

    fun hasSubtitle() = !subtitle.isNullOrEmpty()

    fun hasLeftIcon() = leftIconResId != 0

    fun hasLeftAvatar() = !leftAvatarUrl.isNullOrBlank()

    fun hasRightIcon() = rightIconResId != 0
}
