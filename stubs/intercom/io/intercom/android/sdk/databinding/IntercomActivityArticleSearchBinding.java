// Stand-in for a view binding of the Intercom SDK (a support messenger, not rebuilt here): the
// search screen's root and its search field.
package io.intercom.android.sdk.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

public final class IntercomActivityArticleSearchBinding implements ViewBinding {
    private final View rootView;
    public final EditText searchInput;

    public IntercomActivityArticleSearchBinding(View rootView, EditText searchInput) {
        this.rootView = rootView;
        this.searchInput = searchInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
