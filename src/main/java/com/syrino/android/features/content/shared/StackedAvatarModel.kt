package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A member's avatar with, stacked under it, the mark that the user follows them. */
class StackedAvatarModel(var avatarUrl: String?, val showsFollowing: Boolean) : BaseComponentModel<StackedAvatarModel>() {
    /** Hands the avatar's model to the handler when tapped. */
    fun setOnClickHandler(handler: MNConsumer<Any?>) = setOnClickHandler(MNAction { handler.accept(this) })
}
