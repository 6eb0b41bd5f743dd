package com.syrino.android.ui.components.subcomponent.title

import android.graphics.Color
import androidx.annotation.ColorInt
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's rich title: a super-title over the title, beside an avatar; blank parts are left out. */
class RichGutterModel : BaseComponentModel<RichGutterModel>() {
    var title = ""
    @ColorInt
    var titleColor = Color.BLACK
    var superTitle = ""
    @ColorInt
    var superTitleColor = Color.GRAY
    var avatarUrl = ""
    var showCoachmark = false
}
