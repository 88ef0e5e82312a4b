/*
 * Shared no-argument callback that does nothing and returns Unit when invoked.
 */
package app.chat;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpAction implements Function0 {
    public static final NoOpAction instance = new NoOpAction();

    @Override // app.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
