// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): only the
// member that the app calls, which no served version of the SDK has under this name.
package io.intercom.android.sdk.overlay;

import android.view.View;
import android.view.ViewGroup;

import io.intercom.android.sdk.identity.AppConfig;
import kotlin.Unit;

/** Shows the messenger's overlays in the app's settings. */
public final class OverlayPresenter {
    public AppConfig appConfig;

    /** Takes the app's new settings. */
    public static Unit c(OverlayPresenter presenter, AppConfig config) {
        presenter.appConfig = config;
        return Unit.INSTANCE;
    }

    /** Takes a dismissed overlay off the screen. */
    public static void a(OverlayPresenter presenter, View overlayView) {
        if (overlayView.getParent() instanceof ViewGroup) ((ViewGroup) overlayView.getParent()).removeView(overlayView);
    }
}
