package app.ui;

/**
 * headerContent wraps backIcon and footerContent wraps generalIcon. Both are created once when the
 * class loads.
 */
public abstract class ComposableHolders {
    public static final i0.a_2 footerContent;
    public static final i0.a_2 headerContent;

    static {
        NavigationIcons navigationIcons = NavigationIcons.backIcon;
        headerContent = new i0.a_2(-491331100, navigationIcons, false);
        NavigationIcons navigationIcons2 = NavigationIcons.generalIcon;
        footerContent = new i0.a_2(1611966605, navigationIcons2, false);
    }
}
