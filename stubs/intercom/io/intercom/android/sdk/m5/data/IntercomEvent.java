// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here).
package io.intercom.android.sdk.m5.data;

/** An event of the messenger, by name. */
public final class IntercomEvent {
    public final String name;

    public IntercomEvent(String name) {
        this.name = name;
    }
}
