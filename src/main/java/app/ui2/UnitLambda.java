/*
 * No-op Function0 with two shared instances, ids 0 and 1. invoke returns Unit whatever the id.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitLambda implements Function0 {
    public static final UnitLambda INSTANCE1 = new UnitLambda(0);
    public static final UnitLambda INSTANCE2 = new UnitLambda(1);
    public final int id;

    public UnitLambda(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
