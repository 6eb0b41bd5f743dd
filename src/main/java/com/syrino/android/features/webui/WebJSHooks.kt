package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.features.profile.screens.TaskLambda
import com.syrino.android.features.webui.screens.WebFragment

/** What a web page asks of its screen (as `SyrinoHooks` in the page): a header button, or header colours. */
class WebJSHooks(val fragment: WebFragment) {
    @JavascriptInterface
    fun setHeaderButton(json: String) = onScreen(TaskLambda(this, Gson().fromJson(json, JSHeaderButtonData::class.java), 2))

    @JavascriptInterface
    fun setHeaderTheme(json: String) = onScreen(TaskLambda(this, Gson().fromJson(json, JSHeaderThemeData::class.java), 3))

    private fun onScreen(task: TaskLambda) {
        fragment.webView.post { task() }
    }

    /** Tells the page that its header button (text or icon) was tapped. */
    fun onHeaderButtonClick(kind: String) = fragment.webView.evaluateJavascript("window.onHeaderButtonClick && onHeaderButtonClick('$kind')", null)
}
