/*
 * Static helpers over LocalBroadcastManager that send broadcasts, always with a Bundle payload,
 * and track receivers per fragment so they can be suspended and resumed together. Each fragment
 * maps to a BiMap from action to receiver. Registering adds an entry, suspending unregisters
 * receivers but keeps the entries, resuming registers them again, and unregistering removes the
 * entry and drops the fragment once it has none left.
 */
package com.syrino.android.legacy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.HashMap;
import java.util.Map;

import legacysupport.ReceiverAdapter;

import timber.log.Timber;

@kotlin.Deprecated(message = "Please use Event Bus. Beep Beep")
public class BroadcastUtil {

    /**
     * This map is static, so a fragment and its receivers stay referenced until
     * unregisterLocalReceiver removes the fragment's last entry.
     */
    public static final HashMap<MBFragment, BiMap<String, BroadcastReceiver>> receiversByFragment = new HashMap<>();

    /**
     * Registers the receiver immediately and records it under the fragment. The map keeps one
     * receiver per action per fragment: an earlier one for the action is unregistered.
     */
    public static BroadcastReceiver registerLocalReceiver(MBFragment fragment, String broadcast, MNConsumer<Bundle> callback) {
        Timber.d("Registering Broadcast Receiver for %s: %s", fragment.getFragmentTag(), broadcast);
        // The new receiver is registered before the map is updated, so for a moment it and any
        // receiver it replaces are both registered.
        BroadcastReceiver receiver = new ReceiverAdapter(callback, broadcast);
        LocalBroadcastManager.getInstance(MBApplication.getContext()).registerReceiver(receiver, new IntentFilter(broadcast));

        if (!receiversByFragment.containsKey(fragment)) {
            receiversByFragment.put(fragment, HashBiMap.create());
        }
        BroadcastReceiver replaced = receiversByFragment.get(fragment).put(broadcast, receiver);
        if (replaced != null) {
            LocalBroadcastManager.getInstance(MBApplication.getContext()).unregisterReceiver(replaced);
        }
        return receiver;
    }

    public static void sendLocalBroadcast(String broadcast) {
        sendLocalBroadcast(broadcast, new Bundle());
    }

    /**
     * A fragment with no recorded receivers is a no-op. Suspending keeps the entries so a later
     * resume can register the same receiver objects with filters rebuilt from their actions.
     */
    public static void toggleBroadcasts(MBFragment fragment, boolean resume) {
        if (!receiversByFragment.containsKey(fragment)) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(resume ? "Resuming " : "Suspending ").append("Broadcast Receivers for ").append(fragment.getFragmentTag()).append(":");
        for (Map.Entry<String, BroadcastReceiver> entry : receiversByFragment.get(fragment).entrySet()) {
            stringBuilder.append(" ").append(entry.getKey());
            if (resume) {
                LocalBroadcastManager.getInstance(MBApplication.getContext()).registerReceiver(entry.getValue(), new IntentFilter(entry.getKey()));
            } else {
                LocalBroadcastManager.getInstance(MBApplication.getContext()).unregisterReceiver(entry.getValue());
            }
        }
        Timber.d(stringBuilder.toString());
    }

    /**
     * When the fragment has no recorded receivers, this returns early without unregistering the
     * given receiver at all.
     */
    public static void unregisterLocalReceiver(MBFragment fragment, BroadcastReceiver receiver) {
        if (!receiversByFragment.containsKey(fragment)) {
            return;
        }

        LocalBroadcastManager.getInstance(MBApplication.getContext()).unregisterReceiver(receiver);
        // The action is found through the inverse view of the BiMap and logs as null if the
        // receiver is not recorded under this fragment.
        Timber.d("Unregistered Broadcast Receiver for %s: %s", fragment.getFragmentTag(), receiversByFragment.get(fragment).inverse().get(receiver));
        receiversByFragment.get(fragment).inverse().remove(receiver);
        // Removing the fragment's key once its BiMap is empty keeps later containsKey checks
        // meaningful.
        if (receiversByFragment.get(fragment).inverse().isEmpty()) {
            receiversByFragment.remove(fragment);
        }
    }

    public static void sendLocalBroadcast(String broadcast, Bundle payload) {
        Timber.d("Sending Broadcast: %s", broadcast);
        Intent intent = new Intent(broadcast);
        // Receivers always find a Bundle under the payload key, because an empty one replaces a
        // null payload.
        if (payload != null) {
            intent.putExtra("message_payload", payload);
        } else {
            intent.putExtra("message_payload", new Bundle());
        }
        LocalBroadcastManager.getInstance(MBApplication.getContext()).sendBroadcast(intent);
    }
}
