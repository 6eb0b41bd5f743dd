package com.syrino.android.app.callbacks;

/** A callback that answers the value it is given with a result. */
public interface MNResult<T> {
    T apply(T value) throws Exception;
}
