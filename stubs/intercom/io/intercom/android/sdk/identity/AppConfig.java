// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here).
package io.intercom.android.sdk.identity;

/** The messenger's settings for the app: its colour. */
public final class AppConfig {
    public final int primaryColor;

    public AppConfig(int primaryColor) {
        this.primaryColor = primaryColor;
    }
}
