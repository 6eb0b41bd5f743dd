// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): only the
// member that the app calls, which no served version of the SDK has under this name.
package io.intercom.android.sdk.blocks.messengercard;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import io.intercom.android.sdk.m5.data.IntercomEvent;
import kotlin.Unit;

/** A messenger card's web page. */
public class CardWebView extends WebView {
    public CardWebView(Context context) {
        super(context);
    }

    /** Hands the messenger's event to the card's page. */
    public static Unit a(CardWebView view, IntercomEvent event) {
        view.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event.name) + "))", null);
        return Unit.INSTANCE;
    }
}
