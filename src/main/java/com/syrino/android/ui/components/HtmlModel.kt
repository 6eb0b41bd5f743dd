package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An HTML document to show in a web view, whether its scripts run, and what to do once it has loaded. */
class HtmlModel : BaseComponentModel<HtmlModel>() {
    var html = ""
        private set
    var isJSEnabled = false
        private set
    /** Whether its links open when tapped. */
    var isEnabled = true
    var isFocusable = true
        private set
    var onWindowLoaded: () -> Unit = {}
        private set

    fun setHtml(html: String) = apply { this.html = html }

    fun setJSEnabled(enabled: Boolean) = apply { isJSEnabled = enabled }

    fun setFocusable(focusable: Boolean) = apply { isFocusable = focusable }

    fun setOnWebViewWindowLoaded(listener: () -> Unit) = apply { onWindowLoaded = listener }
}
