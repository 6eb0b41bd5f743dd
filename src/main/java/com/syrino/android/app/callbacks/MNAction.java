package com.syrino.android.app.callbacks;

/** An action run as a callback; runThrows may throw, run rethrows unchecked. */
public interface MNAction {
    void runThrows() throws Exception;

    default void run() {
        try {
            runThrows();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
