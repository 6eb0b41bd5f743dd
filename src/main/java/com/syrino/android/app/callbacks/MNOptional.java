package com.syrino.android.app.callbacks;

/** A value that may be null, handed through callbacks that take no null. */
public final class MNOptional<T> {
    public final T value;

    public MNOptional(T value) {
        this.value = value;
    }
}
