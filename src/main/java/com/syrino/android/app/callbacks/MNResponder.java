package com.syrino.android.app.callbacks;

/** A callback that takes a value and answers with another. */
public interface MNResponder<T> {
    Object accept(T value);
}
