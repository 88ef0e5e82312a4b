package app.ui2;

public abstract class ComposeKey {

    /**
     * Single shared holder for ScreenLambdas.actionButtonLambda, created once when the class loads
     * and reused by every caller.
     */
    public static final i0.a_2 key = new i0.a_2(1759774515, ScreenLambdas.actionButtonLambda, false);
}
