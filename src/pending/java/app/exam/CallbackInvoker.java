package app.exam;

import c4.F_2;

/**
 * Passes key unchanged to callback; kinds 0 and 1 take the same path.
 */
public final class CallbackInvoker implements p4.a_2 {
    public final p4.c_2 callback;
    public final String key;
    public final int kind;

    public CallbackInvoker(int kind, String key, p4.c_2 callback) {
        this.kind = kind;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.key);
                return F_2.a;
            default:
                this.callback.invoke(this.key);
                return F_2.a;
        }
    }
}
