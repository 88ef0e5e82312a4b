/*
 * Two-argument callback whose kind decides what it writes into one shared MutableState. Kinds 0
 * and 1 append pointer positions to a list, and any other kind stores a ratio of two integers.
 */
package app.exam;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.Unit;

import java.util.List;

public final class StateUpdater implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final MutableState state;

    public StateUpdater(int kind, MutableState mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The pointer change is consumed, and the second argument is ignored. The state
                // then receives a new list with StrokePoints.positionOf(change) appended, rather
                // than a mutated old list, so the write registers as a different value.
                PointerInputChange change = (PointerInputChange) obj;
                Object position = obj2;
                change.consume();
                MutableState mutableState = this.state;
                mutableState.setValue(kotlin.collections.CollectionsKt.plus((List) mutableState.getValue(), StrokePoints.positionOf(change)));
                return Unit.INSTANCE;
            case 1:
                PointerInputChange change2 = (PointerInputChange) obj;
                Object position2 = obj2;
                change2.consume();
                MutableState mutableState2 = this.state;
                mutableState2.setValue(kotlin.collections.CollectionsKt.plus((List) mutableState2.getValue(), StrokePoints.positionOf(change2)));
                return Unit.INSTANCE;
            default:
                int numerator = ((Integer) obj).intValue();
                int denominator = ((Integer) obj2).intValue();
                // Zero or negative denominators are skipped, so no infinite or NaN ratio is ever
                // stored.
                if (denominator > 0) {
                    float value = numerator;
                    float ratio = value / denominator;
                    MutableState mutableState3 = this.state;
                    // only store the ratio when it differs from the current one by more than 1%
                    if (ratio > ((Number) mutableState3.getValue()).floatValue() * 1.01f || ((Number) mutableState3.getValue()).floatValue() > ratio * 1.01f) {
                        mutableState3.setValue(Float.valueOf(ratio));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
