package com.syrino.android.app.callbacks;

/** Runs optional callbacks: a null callback is skipped. */
public final class MNCallback {
    private MNCallback() {
    }

    public static void safeInvoke(MNAction action) {
        if (action != null) action.run();
    }

    public static <T> void safeInvoke(MNConsumer<T> consumer, T value) {
        if (consumer != null) consumer.accept(value);
    }

    public static <T, U> void safeInvoke(MNBiConsumer<T, U> consumer, T first, U second) {
        if (consumer != null) consumer.accept(first, second);
    }

    /** The responder's answer to the value, or the fallback when there is no responder. */
    public static <T> Object safeInvoke(MNResponder<T> responder, T value, Object fallback) {
        return responder != null ? responder.accept(value) : fallback;
    }

    /** The result's answer, or the fallback when there is no result or it fails. */
    public static <T> T safeInvoke(MNResult<T> result, T fallback) {
        try {
            return result != null ? result.run() : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
