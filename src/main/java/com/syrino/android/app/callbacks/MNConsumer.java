package com.syrino.android.app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A callback that takes a value; acceptThrows may throw, accept rethrows unchecked. Kotlin may call it as a function. */
public interface MNConsumer<T> extends Function1<T, Unit> {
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

    @Override
    default Unit invoke(T value) {
        accept(value);
        return Unit.INSTANCE;
    }
}
