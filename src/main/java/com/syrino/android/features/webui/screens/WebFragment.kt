package com.syrino.android.features.webui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.ui.fragments.MBFragment

/** A page of the network's web app; back goes back in the page's history, unless the screen is exiting. */
class WebFragment : MBFragment(), OnFragmentBackListener {
    var isExiting = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            @Suppress("SetJavaScriptEnabled")
            settings.javaScriptEnabled = true
            loadUrl(requireArguments().getString(URL)!!)
        }

    override fun onBack(onContinueBack: MNAction?) {
        val page = view as WebView?
        if (!isExiting && page?.canGoBack() == true) page.goBack() else onContinueBack?.run()
    }

    companion object {
        private const val URL = "url"

        fun create(url: String) = WebFragment().apply { arguments = bundleOf(URL to url) }
    }
}
