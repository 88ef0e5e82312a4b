package app.ui;

public abstract class Defaults {
    /**
     * Created once when the class loads and wraps SpacerItem.INSTANCE, so every user shares this
     * one instance.
     */
    public static final i0.a_2 defaultContent = new i0.a_2(-1243436372, SpacerItem.INSTANCE, false);
}
