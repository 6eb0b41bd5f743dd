package com.syrino.android.app.callbacks;

/** A callback that takes three values and answers with another. */
public interface MNTriResponder<A, B, C> {
    Object accept(A first, B second, C third);
}
