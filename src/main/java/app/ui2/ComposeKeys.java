/*
 * Holds four composable lambda instances, one for each of ScreenLambdas.KIND_1 to KIND_4, each
 * built once when the class loads.
 */
package app.ui2;

public abstract class ComposeKeys {

    /**
     * As static finals, each field returns the same instance on every read, so code that passes
     * one of them around gets a value that stays identical between calls.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl writeIconContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(2028766672, false, ScreenLambdas.KIND_1);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl sendIconContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-914900616, false, ScreenLambdas.KIND_2);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl backArrowContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1036983283, false, ScreenLambdas.KIND_3);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl forwardArrowContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1829519356, false, ScreenLambdas.KIND_4);
}
