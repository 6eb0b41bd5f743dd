package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A block of HTML text in one of the text styles. */
open class TextModel : BaseComponentModel<TextModel>() {
    var html = ""
        private set
    var style = TextStyle.HTML_TEXT
        private set

    fun setTextAsHtml(html: String) = apply { this.html = html }

    fun setText(@StringRes text: Int) = setTextAsHtml(MBApplication.getContext().getString(text))

    fun setStyle(style: TextStyle) = apply { this.style = style }

    /** Busy text is dimmed until it is marked idle. */

    fun markBusy(busy: Boolean = true) = apply { isBusy = busy }.markDirty()
}
