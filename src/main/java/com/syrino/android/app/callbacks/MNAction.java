package com.syrino.android.app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An action run as a callback; runThrows may throw, run rethrows unchecked. Kotlin may call it as a function. */
public interface MNAction extends Function0<Unit> {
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

    @Override
    default Unit invoke() {
        run();
        return Unit.INSTANCE;
    }
}
