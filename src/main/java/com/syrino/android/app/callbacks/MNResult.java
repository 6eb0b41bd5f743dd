package com.syrino.android.app.callbacks;

/** A callback that produces a result. */
public interface MNResult<T> {
    T run() throws Exception;
}
