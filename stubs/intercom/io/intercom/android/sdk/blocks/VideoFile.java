// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): only the
// member that the app calls, which no served version of the SDK has under this name.
package io.intercom.android.sdk.blocks;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/** A video block of a message: its thumbnail gives way to the video's page. */
public final class VideoFile {
    public static void a(ImageView thumbnail, WebView player, String url, View clicked) {
        thumbnail.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
        player.loadUrl(url);
    }
}
