package com.syrino.android.ui.components.headers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A header's avatar, from the image at its URL, and its title. */
class AvatarHeaderModel(var avatarUrl: String? = null, var title: String = "") : BaseComponentModel<AvatarHeaderModel>()
