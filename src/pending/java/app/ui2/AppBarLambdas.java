/*
 * Builds one static i0.a_2 instance at class load from the APP_BAR slot and a fixed number.
 */
package app.ui2;

public abstract class AppBarLambdas {
    public static final i0.a_2 appBarLambda;

    static {
        PackItemSlot packItemSlot = PackItemSlot.APP_BAR;
        appBarLambda = new i0.a_2(1921094073, packItemSlot, false);
    }
}
