/*
 * Adapts a one-argument callback into a no-argument function: invoking it passes the stored key to
 * the callback and returns Unit, whatever kind it was built with.
 */
package app.exam;


public final class CallbackInvoker implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final String key;
    public final int kind;

    public CallbackInvoker(int kind, String key, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.key);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.key);
                return kotlin.Unit.INSTANCE;
        }
    }
}
