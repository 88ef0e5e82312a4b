package app.chat;

import app.composition.Callback;

/**
 * Shared composable callbacks built once when the class loads.
 */
public abstract class ComposeLambdas {
    public static final Callback lambdaPause;
    public static final Callback lambdaPlay;
    public static final Callback lambdaStop;

    static {
        IconComposable iconComposable = IconComposable.playIcon;
        // Each callback wraps one composable body under its own fixed numeric key.
        lambdaPlay = new Callback(-729075874, iconComposable, false);
        lambdaStop = new Callback(-1709011059, AlertLevel.instance, false);
        lambdaPause = new Callback(-636527970, IconComposable.stopIcon, false);
    }
}
