package app.ui;

public abstract class Defaults {
    /**
     * Created once when the class loads and wraps the shared spacer item (app.chat's SpacerItemContent), so every
     * user shares this one instance.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda defaultContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1243436372, false, app.chat.SpacerItemContentKt.getSpacerItemContent());
}
