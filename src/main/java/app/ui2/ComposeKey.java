package app.ui2;

public abstract class ComposeKey {

    /**
     * Single shared holder for ScreenLambdas.KIND_5 (the default kind), created once when the class loads
     * and reused by every caller.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl key = new androidx.compose.runtime.internal.ComposableLambdaImpl(1759774515, false, ScreenLambdas.KIND_5);
}
