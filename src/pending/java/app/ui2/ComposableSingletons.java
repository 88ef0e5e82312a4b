/*
 * Creates four static i0.a_2 instances once at class load. Three are built from PackItemSlot
 * values and one from ScreenLambdas.KIND_0, each with its own fixed number and false.
 */
package app.ui2;

public abstract class ComposableSingletons {
    public static final i0.a_2 actionLambda;
    public static final i0.a_2 arrowBackLambda;
    public static final i0.a_2 fabLambda;
    public static final i0.a_2 topBarLambda;

    static {
        PackItemSlot packItemSlot = PackItemSlot.ARROW_BACK;

        arrowBackLambda = new i0.a_2(-1012454490, packItemSlot, false);
        topBarLambda = new i0.a_2(-679567260, PackItemSlot.TOP_BAR, false);
        actionLambda = new i0.a_2(-1588144715, ScreenLambdas.KIND_0, false);
        fabLambda = new i0.a_2(-1508057913, PackItemSlot.FAB, false);
    }
}
