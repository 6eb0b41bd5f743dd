// Stand-in for a view binding of the Intercom SDK (a support messenger, not rebuilt here): the help
// center article's root, its loading view and the page that shows the article.
package io.intercom.android.sdk.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

public final class IntercomFragmentHelpCenterArticleBinding implements ViewBinding {
    private final View rootView;
    public final View loadingView;
    public final WebView articleWebView;

    public IntercomFragmentHelpCenterArticleBinding(View rootView, View loadingView, WebView articleWebView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.articleWebView = articleWebView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
