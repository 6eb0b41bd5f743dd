package com.syrino.android.features.webui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.syrino.android.ui.fragments.MBFragment

/** A page of the network's web app. */
class WebUiFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            @Suppress("SetJavaScriptEnabled")
            settings.javaScriptEnabled = true
            loadUrl(requireArguments().getString(URL)!!)
        }

    companion object {
        private const val URL = "url"

        fun create(url: String) = WebUiFragment().apply { arguments = bundleOf(URL to url) }
    }
}
