/*
 * Holds three composable lambdas, each built once when the class loads under its own fixed key:
 * lambdaPlay draws IconComposable.playIcon, lambdaPause draws IconComposable.stopIcon, and
 * lambdaStop wraps the spacer item content.
 */
package app.chat;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdas {
    public static final ComposableLambdaImpl lambdaPause;
    public static final ComposableLambdaImpl lambdaPlay;
    public static final ComposableLambdaImpl lambdaStop;

    static {
        IconComposable iconComposable = IconComposable.playIcon;
        lambdaPlay = new ComposableLambdaImpl(-729075874, false, iconComposable);
        lambdaStop = new ComposableLambdaImpl(-1709011059, false, SpacerItemContentKt.getSpacerItemContent());
        lambdaPause = new ComposableLambdaImpl(-636527970, false, IconComposable.stopIcon);
    }
}
