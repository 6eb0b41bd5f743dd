// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): the step of the help
// center's article screen that shows a loaded article, under the minified build's names.
package io.intercom.android.sdk.helpcenter.articles;

import android.view.View;

import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding;

public final class ArticleFragment$renderContent$1$2 {
    public final String articleHtml;

    public ArticleFragment$renderContent$1$2(String articleHtml) {
        this.articleHtml = articleHtml;
    }

    /** Swaps the loading view for the article's page, showing the article. */
    public static void a(IntercomFragmentHelpCenterArticleBinding binding, ArticleFragment$renderContent$1$2 content) {
        binding.loadingView.setVisibility(View.GONE);
        binding.articleWebView.setVisibility(View.VISIBLE);
        binding.articleWebView.loadDataWithBaseURL(null, content.articleHtml, "text/html", "utf-8", null);
    }
}
