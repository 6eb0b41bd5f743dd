/*
 * A callback taking two values; accept declares no checked exceptions.
 */
package com.syrino.android.app.callbacks;

public interface MNBiConsumer<T, U> {
    void accept(T first, U second);
}
