/*
 * Holds two ComposableLambda instances created once when the class loads. headerContent wraps
 * NavigationIcons.backIcon and footerContent wraps NavigationIcons.generalIcon, so every use
 * shares the same two objects.
 */
package app.ui;

public abstract class ComposableHolders {
    public static final androidx.compose.runtime.internal.ComposableLambda footerContent;
    public static final androidx.compose.runtime.internal.ComposableLambda headerContent;

    static {
        NavigationIcons navigationIcons = NavigationIcons.backIcon;
        headerContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-491331100, false, navigationIcons);
        NavigationIcons navigationIcons2 = NavigationIcons.generalIcon;
        footerContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1611966605, false, navigationIcons2);
    }
}
