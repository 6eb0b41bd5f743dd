package com.syrino.android.features.webui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment

/**
 * A page of the network's web app under its title bars, which the page may dress through its hooks;
 * back goes back in the page's history, unless the screen is exiting.
 */
class WebFragment : MBFragment(), OnFragmentBackListener {
    var isExiting = false

    val primaryTitle = TitleComponent(TitleModel())

    /** A second bar that the page's header colours dress too; hidden until shown. */
    val secondaryTitle = TitleComponent(TitleModel().setVisibilityFlag(View.GONE, false))

    /** Runs once in place of the next hand-over to the activity. */
    var toActivityCallback: MNAction? = null

    lateinit var webView: WebView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(primaryTitle.createView(inflater, this))
            addView(secondaryTitle.createView(inflater, this))
            webView = WebView(requireContext()).apply {
                @Suppress("SetJavaScriptEnabled")
                settings.javaScriptEnabled = true
                addJavascriptInterface(WebJSHooks(this@WebFragment), "SyrinoHooks")
                loadUrl(requireArguments().getString(URL)!!)
            }
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onBack(onContinueBack: MNAction?) {
        val page = if (::webView.isInitialized) webView else null
        if (!isExiting && page?.canGoBack() == true) page.goBack() else onContinueBack?.run()
    }

    companion object {
        private const val URL = "url"

        fun create(url: String) = WebFragment().apply { arguments = bundleOf(URL to url) }
    }
}
