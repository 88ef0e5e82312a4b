package app.ui2;

public abstract class ComposeKeys {

    /**
     * Each field pairs a lambda from ScreenLambdas with its own distinct integer and false. The
     * fields are built once when the class loads and shared by every caller.
     */
    public static final i0.a_2 writeIconContent = new i0.a_2(2028766672, ScreenLambdas.writeIconLambda, false);
    public static final i0.a_2 sendIconContent = new i0.a_2(-914900616, ScreenLambdas.sendIconLambda, false);
    public static final i0.a_2 backArrowContent = new i0.a_2(-1036983283, ScreenLambdas.backArrowIcon, false);
    public static final i0.a_2 forwardArrowContent = new i0.a_2(-1829519356, ScreenLambdas.forwardArrowIcon, false);
}
