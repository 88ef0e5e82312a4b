package app.exam;

import a0.W_2;
import c4.F_2;

import java.util.List;

/**
 * Kinds 0 and 1 take the same path; any other kind stores a ratio of two Integers.
 */
public final class StateUpdater implements p4.e_2 {
    public final int kind;
    public final W_2 state;

    public StateUpdater(int kind, W_2 mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                F0.s_2 change = (F0.s_2) obj;
                s0.c_2 position = (s0.c_2) obj2;
                change.a();
                W_2 mutableState = this.state;
                mutableState.setValue(d4.m_2.D0((List) mutableState.getValue(), new s0.c_2(change.c)));
                return F_2.a;
            case 1:
                F0.s_2 change2 = (F0.s_2) obj;
                s0.c_2 position2 = (s0.c_2) obj2;
                change2.a();
                W_2 mutableState2 = this.state;
                mutableState2.setValue(d4.m_2.D0((List) mutableState2.getValue(), new s0.c_2(change2.c)));
                return F_2.a;
            default:
                int numerator = ((Integer) obj).intValue();
                int denominator = ((Integer) obj2).intValue();
                // A zero or negative denominator leaves the state untouched, so no division by
                // zero occurs.
                if (denominator > 0) {
                    float value = numerator;
                    float ratio = value / denominator;
                    W_2 mutableState3 = this.state;
                    // only store the ratio when it differs from the current one by more than 1%
                    if (ratio > ((Number) mutableState3.getValue()).floatValue() * 1.01f || ((Number) mutableState3.getValue()).floatValue() > ratio * 1.01f) {
                        mutableState3.setValue(Float.valueOf(ratio));
                    }
                }
                return F_2.a;
        }
    }
}
