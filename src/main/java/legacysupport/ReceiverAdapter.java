/*
 * Filters broadcasts by action and hands the message_payload bundle extra to a consumer.
 */
package legacysupport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrino.android.app.callbacks.MNConsumer;

/** Receives one local broadcast and hands its payload to the callback. */
public class ReceiverAdapter extends BroadcastReceiver {
    private final MNConsumer<Bundle> callback;
    private final String broadcast;

    public ReceiverAdapter(MNConsumer<Bundle> callback, String broadcast) {
        this.callback = callback;
        this.broadcast = broadcast;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A different or null action is ignored. If the intent has no such extra, getBundleExtra
        // returns null and the callback gets null.
        if (broadcast.equals(intent.getAction())) callback.accept(intent.getBundleExtra("message_payload"));
    }
}
