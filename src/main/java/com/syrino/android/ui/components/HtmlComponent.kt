package com.syrino.android.ui.components

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.R
import com.syrino.android.features.profile.screens.ScreenActionConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows its model's HTML document in a web view; its links open as the app's own links do, while the model is enabled. */
class HtmlComponent(model: HtmlModel) : BaseComponent<HtmlComponent, HtmlModel>(model) {
    private val webView get() = rootView as WebView
    private var shownHtml: String? = null

    override fun getLayoutResource(): Int = R.layout.component_html

    override fun onInitializeLayout(view: View) {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = model.onWindowLoaded()

            // The request form of this call comes here too; a tapped link opens in the app instead.
            @Deprecated("The request form calls this one")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?) = true.also { ScreenActionConsumer(model, 24).accept(url) }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onPopulateView() {
        webView.settings.javaScriptEnabled = model.isJSEnabled
        if (model.html != shownHtml) {
            shownHtml = model.html
            webView.loadDataWithBaseURL(null, model.html, "text/html", "utf-8", null)
        }
    }

    override fun onRenderLayout() {
        webView.isFocusable = model.isFocusable
    }
}
