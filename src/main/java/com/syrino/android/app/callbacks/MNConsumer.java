package com.syrino.android.app.callbacks;

/** A callback that takes a value; acceptThrows may throw, accept rethrows unchecked. */
public interface MNConsumer<T> {
    void acceptThrows(T value) throws Exception;

    default void accept(T value) {
        try {
            acceptThrows(value);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
