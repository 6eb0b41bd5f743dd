package com.syrino.android.ui.components

import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A block of HTML text in one of the text styles. */
class TextModel : BaseComponentModel<TextModel>() {
    var html = ""
        private set
    var style = TextStyle.HTML_TEXT
        private set

    fun setTextAsHtml(html: String) = apply { this.html = html }

    fun setStyle(style: TextStyle) = apply { this.style = style }
}
