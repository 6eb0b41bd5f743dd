// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): only the
// member that the app calls, which no served version of the SDK has under this name.
package io.intercom.android.sdk.activities;

import android.app.Activity;
import android.view.View;

public class IntercomCarouselActivity extends Activity {

    /** The carousel's close button: closes the carousel. */
    public static void h(IntercomCarouselActivity activity, View view) {
        activity.finish();
    }
}
