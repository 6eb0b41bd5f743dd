package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's avatar, from the image at its URL. */
class AvatarGutterModel(var avatarUrl: String? = null) : BaseComponentModel<AvatarGutterModel>()
