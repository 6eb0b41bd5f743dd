package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The avatars of a bar and how it shows them; the handlers hear of taps on an avatar and on "see more". */
class AvatarBarModel(val dataSource: LegacySimpleIndexablePageableModel<Avatar>) : BaseComponentModel<AvatarBarModel>() {
    var showSeeMore = false
    var showFullName = false
    var avatarIndicatorMode = false
    @ColorRes var backgroundColorRes = R.color.white
    var onAvatarClick: MNConsumer<Avatar>? = null
    var onSeeMoreClick: MNAction? = null

    @ColorRes
    fun getFullNameColorRes() = R.color.grey_1

    fun signalAvatarClick(avatar: Avatar) = onAvatarClick?.accept(avatar)

    fun signalSeeMoreClick() = onSeeMoreClick?.run()
}
