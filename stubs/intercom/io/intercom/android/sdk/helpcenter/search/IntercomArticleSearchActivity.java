// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): only the
// members that the app calls, which no served version of the SDK has under these names.
package io.intercom.android.sdk.helpcenter.search;

import android.app.Activity;
import android.view.View;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;

public class IntercomArticleSearchActivity extends Activity {

    /** The search screen's back button: closes the search. */
    public static void j(IntercomArticleSearchActivity activity, View view) {
        activity.finish();
    }

    /** The search field's clear button: empties the field. */
    public static void h(IntercomActivityArticleSearchBinding binding, View view) {
        binding.searchInput.setText("");
    }
}
